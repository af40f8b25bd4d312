/*
 * Applies an album changeset to local album data through AlbumHelper. The helper call is chosen
 * from the changeset's activity type and from whether the changeset is being skipped. The
 * constructor sets mItemType, a field of AbstractChangeset, to 5.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class AlbumChangeset extends AbstractChangeset {

    private Context mContext;

    public AlbumChangeset(Context context) {
        mContext = context;
        mItemType = 5;
    }

    /**
     * When isSkip is true, types 2 and 3 share one skip update and type 4 has its own; type 1 has
     * no skip handling. Otherwise, type 1 creates, types 2 and 3 share the rename call, and type 4
     * deletes. Any other type matches no case and changes nothing. A new AlbumHelper is built on
     * every call.
     */
    @Override
    protected void executeDbOperations(Changeset changeset, boolean isSkip) {
        AlbumHelper albumHelper = new AlbumHelper(mContext);
        SkysiteAlbums skysiteAlbums = changeset.getAlbum();
        int activityType = changeset.getActivityType();
        if (isSkip) {
            switch (activityType) {
                case 2:
                case 3: {
                    albumHelper.updateAlbumSkip(skysiteAlbums);
                    break;
                }
                case 4: {
                    albumHelper.updateAlbumDeleteSkip(skysiteAlbums);
                    break;
                }
            }
        } else {
            switch (activityType) {
                case 1: {
                    albumHelper.createAlbumOnUpdate(skysiteAlbums);
                    break;
                }
                case 2:
                case 3: {
                    albumHelper.renameAlbumOnUpdate(skysiteAlbums);
                    break;
                }
                case 4: {
                    albumHelper.deleteOnUpdate(skysiteAlbums);
                    break;
                }
            }

        }


    }
}
