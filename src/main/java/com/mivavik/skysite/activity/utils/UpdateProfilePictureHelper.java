/*
 * Manages the current user's profile picture: it offers a camera-or-gallery choice, shrinks a
 * chosen image, uploads it as Base64 JSON, downloads the server copy and shows it in an optional
 * ImageView. Both network calls run through ArcBaseAsyncTask with this object as the Callback, and
 * the method id passed to each task comes back in onResult, which picks the follow-up. A finished
 * upload stores the returned URL in the local user table and reloads the view. A finished download
 * replaces the per-user file from getProfilePic. Both then send a local
 * "TileViewerChangeSetAction" broadcast so other screens can refresh.
 */
package com.mivavik.skysite.activity.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.amazonaws.util.Base64;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.skysite.activity.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.helpers.GalleryUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;
import infolink.arc.com.arcuiutils.utils.PictureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionUtils;

public class UpdateProfilePictureHelper implements Callback, PermissionUtils.PermissionCallback {

	public static final String PROFILE_PIC_PATH = "PROFILE_PICTURE";
	/**
	 * Method id for the upload task; onResult switches on it, so it must stay distinct from
	 * DOWNLOAD_PROFILE_PIC.
	 */
	private final int UPLOAD_PROFILE_PIC = 0;
	private static final int DOWNLOAD_PROFILE_PIC = 1;

	/**
	 * Permission helper bound to this object, so its grant and deny results arrive in
	 * onPermissionGranted and onPermissionDenied.
	 */
	private PermissionUtils appPermissionAPI;
	private AppPermissionSingleTone appPermissionSingleTone;

	private Activity activity;
	private ImageView profilePicHolder;
	/**
	 * Anchor view for snack messages; it is null when the one-argument constructor is used.
	 */
	LinearLayout ll_main;
	private Snackbar mSnackbar;

	private Uri capturedPictureUri = null;

	/**
	 * With this constructor there is no ImageView and no layout, so the view-loading methods do
	 * nothing; showSnackMessage still needs ll_main.
	 */
	public UpdateProfilePictureHelper(Activity activity) {
		super();
		this.activity = activity;
		this.profilePicHolder = null;
		this.ll_main = null;
		appPermissionAPI = PermissionUtils.getInstance(activity, this);
		appPermissionSingleTone = AppPermissionSingleTone.getInstance(activity);
	}

	public UpdateProfilePictureHelper(Activity activity, ImageView imageView, LinearLayout layout) {
		super();
		this.activity = activity;
		this.profilePicHolder = imageView;
		this.ll_main = layout;
		appPermissionAPI = PermissionUtils.getInstance(activity, this);
		appPermissionSingleTone = AppPermissionSingleTone.getInstance(activity);
	}

	/**
	 * Reads the whole file into memory and Base64-encodes it; returns an empty string when the
	 * file is missing or reading fails.
	 */
	private String getImageBytes(File img) {
		String b64 = "";
		if (img.exists()) {
			try {
				RandomAccessFile in = new RandomAccessFile(img, "r");
				long longlength = in.length();
				int length = (int) longlength;

				// The int cast wraps for files of 2 GB or more, for example 3,000,000,000 bytes
				// becomes a negative int, so a mismatch means the size cannot fit a byte array.
				if (length != longlength) {
					throw new IOException("File size >= 2 GB");
				}

				byte[] btFile = new byte[length];
				in.readFully(btFile);
				b64 = Base64.encodeAsString(btFile);
				in.close();

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return b64;
	  }
	
	
	/**
	 * One file per user, named by the user id, so a new download or a renamed upload overwrites
	 * the same path.
	 */
	public static File getProfilePic() {
        return new File(getProfilePicDir(), String.valueOf(FrameworkUtil.getUserId()));
    }
	
	public static File getProfilePicDir() {
		File regDir = new File(FrameworkUtil.getBaseDirectory(true), PROFILE_PIC_PATH);
		// Creates the folder on first use so callers can write into it straight away.
		if (!regDir.exists()) {
			regDir.mkdirs();
		}
		return regDir;
	}

	private void showSnackMessage(String message) {
		mSnackbar = Snackbar.make(ll_main, message, Snackbar.LENGTH_INDEFINITE);
		// The listener is empty, but giving the snackbar an action still adds the button, and
		// pressing it dismisses this indefinite message.
		mSnackbar.setAction("DISMISS", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		View snackView = mSnackbar.getView();
		// Lets long permission messages wrap over up to five lines instead of being cut off.
		TextView tv = (TextView) snackView.findViewById(R.id.snackbar_text);
		tv.setMaxLines(5);
		mSnackbar.setActionTextColor(Color.RED);
		mSnackbar.show(); // show it
	}

	/**
	 * The result arrives in the activity's onActivityResult under requestCode, not in this class.
	 */
	public void choosePicFromGallery(int requestCode) {
		Intent chooseImageIntent = new Intent(Intent.ACTION_PICK);
		chooseImageIntent.setType("image/*");
		chooseImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
		// Replaces ACTION_PICK with ACTION_GET_CONTENT while keeping the image type and extra
		// already set.
		chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(
				Intent.createChooser(chooseImageIntent, "Select Picture"),
				requestCode);
	}

	/**
	 * Overwrites originalFile with a centre-cropped 256x256 copy of the image at absolutePath. IO
	 * errors are logged rather than thrown.
	 */
	public void downScaleImage(String absolutePath, File originalFile) throws IOException {
		try {
			// Edge length of the square thumbnail
			int THUMBNAIL_SIZE = 256;

			// Resize the image
			Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(absolutePath), THUMBNAIL_SIZE, THUMBNAIL_SIZE);

			// Get original file's EXIF data
			ExifInterface oldExif = new ExifInterface(originalFile.getAbsolutePath());

			// Save the resized image
			FileOutputStream cvsFImgStream = new FileOutputStream(originalFile);
			// Chooses the output format from the path's extension. For example, "photo.JPG" gives
			// JPEG, while "photo.png" or a path with no extension gives PNG.
			String extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath);
			thumbnail.compress(extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")
					? Bitmap.CompressFormat.JPEG
					: Bitmap.CompressFormat.PNG, 100, cvsFImgStream);

			// Update new file to have original file's EXIF data
			oldExif.saveAttributes();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Starts two loads of the same URL. The async task saves the image to disk, and onResult
	 * handles it under DOWNLOAD_PROFILE_PIC. Glide shows it directly in the view, with a spinner
	 * as placeholder.
	 */
	public void downloadProfilePic(final String url) {
		// keys 1-4: url, headers, JSON body, JSON array; keys 5 and 6: flags
		HashMap<Object, Object> dataMap = new HashMap<Object, Object>();

		dataMap.put(1, url);
		dataMap.put(2, new HashMap<Object, Object>());
		dataMap.put(3, new JSONObject());
		dataMap.put(4, new JSONArray());
		dataMap.put(5, false);
		dataMap.put(6, false);

		ArcBaseAsyncTask asyncTaskToDownload = new ArcBaseAsyncTask<>(
				ServerResponse.class,
				NetworkOperation.getInstance(activity), this,new HashMap<Object, Object>(), "networkCommunication",
				DOWNLOAD_PROFILE_PIC);
		asyncTaskToDownload.setShowProgressBar(false);

		asyncTaskToDownload.execute(new HashMap[]{dataMap});

		if (profilePicHolder != null) {
			CircularProgressDrawable drawable = new CircularProgressDrawable(activity);
			drawable.setStrokeWidth(5);
			drawable.setCenterRadius(30);
			drawable.start();

			GlideApp.with(activity).load(url)
					.circleCrop()
					.placeholder(drawable)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.into(profilePicHolder);
		}
	}

	/**
	 * Loads the per-user file from disk. The placeholder stays when the file does not exist yet.
	 */
	public void inflateProfilePicture() {
		if (profilePicHolder != null)
			GlideApp.with(activity).load(getProfilePic())
					.circleCrop()
					.placeholder(R.drawable.ic_profile_img)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
					.into(profilePicHolder);
	}

	@Override
	public void onPermissionDenied(int requestCode) {}

	@Override
	public void onPermissionGranted(int requestCode) {
		// camera permission request
		if(requestCode == 102)
			PictureUtils.dispatchCapturePictureIntent(activity);
	}

	@Override
	public void onResult(Collection collection, int methodId) {
		if (collection != null) {
			// The task's response is expected as the first element. Nothing happens on a null
			// collection or an error response.
			ServerResponse response = (ServerResponse) collection.toArray()[0];
			if (!response.isError()) {
				switch (methodId) {
					case UPLOAD_PROFILE_PIC:
						try {
							String jsonData = FrameworkUtil.getJsonData(response);
							JSONObject jsonObject = new JSONObject(jsonData);
							updateLinkInDB(jsonObject.getString("ProfileImageURLKey"));
							inflateProfilePicture();

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Sent after the try block, so other screens are told to refresh even if
						// the JSON could not be parsed.
						Intent intentProfilePictureChangeSetAction = new Intent("TileViewerChangeSetAction");
						intentProfilePictureChangeSetAction.putExtra("ChangeSetType", "ProfilePictureChangeSetAction");
						LocalBroadcastManager.getInstance(activity).sendBroadcast(intentProfilePictureChangeSetAction);

						break;
					case DOWNLOAD_PROFILE_PIC:
						InputStream in;
						try {
							File photoFile = new File(response.getServerResponseStr().getNetworkStreamFilePath());

                            in = new FileInputStream(photoFile);
                            try {
                            	File fil = getProfilePicDir();

                                // Empties the whole profile folder before writing, so only the
                                // current user's file is left.
                                for(File f: fil.listFiles()) {
                                    if(f.exists())
                                        f.delete();
                                }

                                File output = getProfilePic();

                                OutputStream out = new FileOutputStream(output);
                                byte[] buf = new byte[1024];
                                int len;
                                // read returns -1 at end of stream, so the loop copies 1024-byte
                                // chunks until the source is exhausted.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                                out.flush();
                                out.close();

                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Sent even if the copy failed. It is skipped only when opening the
                            // downloaded file throws.
                            intentProfilePictureChangeSetAction = new Intent("TileViewerChangeSetAction");
                            intentProfilePictureChangeSetAction.putExtra("ChangeSetType", "ProfilePictureChangeSetAction");
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intentProfilePictureChangeSetAction);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
						break;
				}
			}
		}
	}

	public void selectImage() {

		final CharSequence[] options = {"Take Photo", "Choose from Gallery",
				"Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Import profile picture");

		builder.setItems(options, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (options[item].equals("Take Photo")) {
					// Returns true when the camera permission is already held; otherwise the grant
					// may arrive later in onPermissionGranted.
					if (appPermissionAPI.checkPermissions(PermissionUtils.getCameraPermissions(),
							null,
							102)) {
						PictureUtils.dispatchCapturePictureIntent(activity);
					} else {
						// Shows the message only when the system will no longer show a rationale
						// and the user has already refused once, which points to a permanent
						// denial.
						if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
										Manifest.permission.CAMERA)
								&& appPermissionSingleTone.isDenyFirstTimeCamera())
							showSnackMessage("Without camera permission we can not proceed.");
						// Marks that a refusal has been seen, so the next refusal can trigger the
						// message.
						appPermissionSingleTone
								.setDenyFirstTimeCamera(true);
					}
				} else if (options[item].equals("Choose from Gallery")) {
					GalleryUtils.chooseSingleImageFromGallery(activity);
				} else if (options[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}



	/**
	 * Writes the new image URL into the row of the user table whose PWUserID is the current user.
	 */
	void updateLinkInDB(String strModulelink) {
		HashMap<Object, Object> selectionData = new HashMap<>();
		selectionData.put("PWUserID", FrameworkUtil.getUserId());
		ContentValues updationData = new ContentValues();
		updationData.put("ProfileImageUrl", strModulelink);
		SQLOperation.update(null,updationData, selectionData, DBTables.PROJECTS_USER);
	}

	public void uploadImageToServer(File file, String avatarImageName) {
		HashMap<Object, Object> headerMap = new HashMap<>();
		headerMap.put("TokenKey", FrameworkUtil.getTokenKey());
		headerMap.put("Contenr-Type", "application/json");
		JSONObject bodyJSON = new JSONObject();
		try {
			// The file is read and encoded synchronously here, before the task starts, so the
			// rename at the end does not affect the request body.
			bodyJSON.put("ImageBytes", getImageBytes(file));
			bodyJSON.put("ImageName", avatarImageName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// keys 1-4: url, headers, JSON body, JSON array; keys 5 and 6: flags
		HashMap<Object, Object> dataMap = new HashMap<Object, Object>();

		dataMap.put(1, WebApi.getInstance().getUploadProfilePic());
		dataMap.put(2, headerMap);
		dataMap.put(3, bodyJSON);
		dataMap.put(4, new JSONArray());
		dataMap.put(5, true);
		dataMap.put(6, true);

		ArcBaseAsyncTask asyncTaskToDownload = new ArcBaseAsyncTask<>(
				ServerResponse.class,
				NetworkOperation.getInstance(activity), this,new HashMap<Object, Object>(), "networkCommunication",
				UPLOAD_PROFILE_PIC);
		asyncTaskToDownload.setContext(activity);
		asyncTaskToDownload.setShowProgressBar(true);
		asyncTaskToDownload.execute(new HashMap[]{dataMap});

		// Renames the source file in its own folder to the user id, the same name getProfilePic
		// uses.
		file.renameTo(new File(file.getParent(), String.valueOf(FrameworkUtil.getUserId())));
	}
}
