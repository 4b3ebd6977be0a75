/*
 * Builds and starts the intents for taking a photo, recording a video, picking an image from the
 * gallery and cropping an image, all for a calling Activity. The constructor must run first: it
 * creates the avatar and video folders on external storage, fixes the source image file, and sets
 * the crop output URI that the other methods reuse. takePhoto and startImageCrop both overwrite
 * the shared imageUri field, so its value comes from whichever ran last. Results come back through
 * the Activity's onActivityResult under the request code passed in, or 104 for video.
 */
package com.tellevel.live.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class GetPicTools {

    /**
     * The folder paths are set once in the constructor; imageFile and imageCropUri are fixed from
     * them, while imageUri changes on each capture or crop call.
     */
    String videoRootDir;
    File imageFile;

    Uri imageUri;
    String imageRootDir;
    Uri imageCropUri;

    public final static String SOURCE_IMAGE_FILE_NAME = "faceImage_source.jpg";
    public final static String CROP_IMAGE_FILE_NAME = "faceImage_crop.jpg";
    public final static String VIDEO_FILE_NAME_TEMP = "video_temp.mp4";

    public GetPicTools (){
    	imageRootDir = Environment.getExternalStorageDirectory() + "/Livingapp/avatar/";
    	videoRootDir = Environment.getExternalStorageDirectory() + "/Livingapp/video/";
    	
        File f = new File(imageRootDir);
        File fvideo = new File(videoRootDir);
        // mkdirs also creates missing parent folders, so the first run on a device sets up the
        // whole avatar and video paths.
        if(!f.exists()){
        	f.mkdirs();
        }
        if(!fvideo.exists()){
        	fvideo.mkdirs();
        }

        // The file name never changes, so each new camera capture overwrites the previous source
        // image.
        imageFile = new File(imageRootDir, SOURCE_IMAGE_FILE_NAME);

        // The crop output is a plain file URI on every API level, unlike the capture URIs.
        imageCropUri = Uri.fromFile(new File(imageRootDir, CROP_IMAGE_FILE_NAME));
    }

    /**
     * Returns the URI the camera app will write the full-size photo to, or null when external
     * storage is not mounted.
     */
    public Uri takePhoto(Activity activity, int requestCode) {

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (hasSdcard()) {

            takePhotoIntent.putExtra("return-data", false);

            if (Build.VERSION.SDK_INT >= 24) {
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri= FileProvider.getUriForFile(activity, "com.mi.dd.fileprovider", imageFile);
            }else {
                imageUri = Uri.fromFile(imageFile);
            }

            takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            takePhotoIntent.putExtra("noFaceDetection", true);
        } else {
            imageUri = null;
        }
        // Without mounted storage the intent still starts, but with no EXTRA_OUTPUT. The returned
        // imageUri is then null.
        activity.startActivityForResult(takePhotoIntent, requestCode);
        return imageUri;
    }
    /**
     * Always uses request code 104, so the caller must match on that value; returns null and sets
     * no output when storage is not mounted.
     */
    public Uri takeVideo(Activity activity) {
        Uri videoUri=null;
    	File videoFile = new File(videoRootDir,VIDEO_FILE_NAME_TEMP);
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        if (hasSdcard()) {

            takeVideoIntent.putExtra("return-data", false);

            if (Build.VERSION.SDK_INT >= 24) {
                takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoUri= FileProvider.getUriForFile(activity, "com.mi.dd.fileprovider", videoFile);
            }else {
                videoUri = Uri.fromFile(videoFile);
            }
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        }
        activity.startActivityForResult(takeVideoIntent, 104);
        return videoUri;
    }

    /**
     * Below API 19 a GET_CONTENT chooser filtered to images is used; from API 19 on, a PICK on the
     * external images table. The chosen image's URI comes back as the result intent's data.
     */
    public void choosePhoto(Activity activity, int requestCode) {

        Intent choosePhotoIntent;

        if (Build.VERSION.SDK_INT < 19) {
            choosePhotoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            choosePhotoIntent.setType("image/*");
        } else {
            choosePhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(choosePhotoIntent, requestCode);
    }

    private boolean hasSdcard() {
        String status = Environment.getExternalStorageState();

        // Only the fully mounted, writable state counts; read-only and other states give false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
    	}
    }

	/**
	 * Starts the system crop activity and returns imageCropUri, the file the cropped JPEG is
	 * written to once requestCode comes back. From API 24, TYPE 101 crops the gallery image given
	 * by sourceUri; any other TYPE ignores sourceUri and crops imageFile, the last camera capture.
	 */
	public Uri startImageCrop(final Activity activity,
                                    final Uri sourceUri,
                                    final int aspectX, final int aspectY,
                                    final int outputX, final int outputY,
                                    final int requestCode,
                                    final boolean scale,
                                    final int TYPE) {

        if (sourceUri == null) {
            Mlog.i("startImageCrop", "========The uri is not exist.");
        }

        final Intent intent = new Intent("com.android.camera.action.CROP");
     
        if(Build.VERSION.SDK_INT >= 24){
        	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	 // 101: the source image was picked from the gallery
        	 if (TYPE == 101) {

                 // FileUtil.getPath turns the gallery's content URI into a file path, and that
                 // path is wrapped again in a FileProvider URI the crop app is allowed to read.
                 imageUri = FileProvider.getUriForFile(activity, "com.mi.dd.fileprovider", new File(FileUtil.getPath(activity, sourceUri)));
             } else {
                 imageUri = FileProvider.getUriForFile(activity, "com.mi.dd.fileprovider", imageFile);
             }
        }else{
        	// Below API 24, sourceUri is passed on unchanged, whatever TYPE is.
        	imageUri = sourceUri;
        }
        
        intent.setDataAndType(imageUri, "image/*");
        // The "crop" extra takes the scale argument, while the "scale" extra below is always true.
        intent.putExtra("crop", scale);

        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        
        // With return-data false, the cropped bitmap is not put in the result intent, so the
        // caller reads the file at imageCropUri.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, requestCode);
        return imageCropUri;
    }
}
