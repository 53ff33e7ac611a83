// Stand-in for the device's contacts provider, which Robolectric lacks: it answers the phones it is given.
package com.belrevex.ft.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.shadows.ShadowContentResolver;

public class ContactsStandIn extends ContentProvider {
    private final String[] phones;

    private ContactsStandIn(String... phones) {
        this.phones = phones;
    }

    public static void register(String... phones) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsStandIn(phones));
    }

    @Override
    public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every row holds only the Phone.NUMBER column, whatever the uri, projection, selection or
        // sort order, unlike Android's contacts provider, which honors them.
        MatrixCursor cursor = new MatrixCursor(new String[] { Phone.NUMBER });
        for (String phone : phones) {
            cursor.addRow(new Object[] { phone });
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
