/*
 * Connects provider writes to loaders: providers call the static notifyChange after each write,
 * and instances registered for a URI forward every change callback to their loader so it reloads.
 * A single static flag gates both sides, so turning it off suppresses notifications from every
 * provider and reloads in every observer at once.
 */
package core.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Loader;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.List;

public class ItemsContentObserver extends ContentObserver
{
        /**
         * Shared by all instances and by the static notifier; it starts out on.
         */
        private static boolean mNotifyChange = true;
        private Loader<List<Item>> mItemsLoader;

        /**
         * Leaves no loader set, so setLoader must be called before a change arrives while
         * notifications are on.
         */
        public ItemsContentObserver(Handler handler)
        {
            super(handler);
        }

        public ItemsContentObserver(Handler handler, ItemsLoader mLoader, Uri URI)
        {
            super(handler);
            this.mItemsLoader = mLoader;
            // Registers right away with notifyForDescendants true, so changes to any row URI under
            // the given URI also arrive.
            this.mItemsLoader.getContext().getContentResolver().registerContentObserver(URI, true, this);
        }

        @SuppressLint("NewApi")
        @Override
        public synchronized void onChange(boolean selfChange, Uri uri)
        {
            super.onChange(selfChange, uri);
            if(mNotifyChange)
            {
                mItemsLoader.onContentChanged();
            }
        }

        @Override
        public synchronized void onChange(boolean selfChange)
        {
            super.onChange(selfChange);
            if(mNotifyChange)
            {
                mItemsLoader.onContentChanged();
            }
        }

        public synchronized void setLoader(ItemsLoader itemsLoader)
        {
            this.mItemsLoader = itemsLoader;
        }

        public static void notifyChange(Context context, Uri uri)
        {
            if(mNotifyChange)
            {
                context.getContentResolver().notifyChange(uri,null);
            }

        }

        public static void setNotifyChange(boolean NotifyChange) {
            mNotifyChange = NotifyChange;
        }
}
