/*
 * Serves no data: query, insert, update, delete and getType return null or zero. Its only work is
 * in onCreate, which stores the provider's context in a public companion weak reference that
 * doesn't keep the context alive.
 */
package com.zalrodor.provider.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import java.lang.ref.WeakReference

class ZalroDorCoreProvider : ContentProvider() {
    companion object {
        /**
         * Null until onCreate runs, and get() can return null once the context is collected.
         */
        var weakReference: WeakReference<Context>? = null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun onCreate(): Boolean {
        // A null context leaves the reference null.
        weakReference = this.context?.let { WeakReference(it) }
        // True reports that creation succeeded.
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
