/*
 * Supplies S3 credentials through a caching Cognito provider and uploads files with them,
 * reporting progress to a listener given at construction. getCredentials either defers to the
 * Cognito parent or, when the app.s3.endpoint property is set, returns fixed session credentials.
 * uploadinS3ByCognito takes a TransferManager and an ArcS3Config that carries the bucket, key and
 * file. It blocks until the transfer ends and maps the final state to an S3ExceptionState code.
 */
package com.mivavik.framework.s3;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transfermanager.Transfer;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.model.PutObjectRequest;

import android.util.Log;

public class ArcS3Credentials extends CognitoCachingCredentialsProvider{

	private static final String TAG = "ArcS3Credentials";
	/**
	 * Receives each progress percentage reported by uploadinS3ByCognito.
	 */
	TransactionManagerEvent event;
	Context ctx;
	public ArcS3Credentials(Context context,String identityPoolId, Regions regions, final TransactionManagerEvent event) {
		super(context, identityPoolId, regions);
		this.ctx=context;
		this.event=event;
	}

	/**
	 * With "app.s3.endpoint" set (only by the tests and the start command), the S3 replacement on
	 * this machine is used: it gets a plain stand-in credential instead of one fetched from
	 * Cognito over the network.
	 */
	@Override
	public AWSSessionCredentials getCredentials() {
		if (System.getProperty("app.s3.endpoint") != null) {
			return new BasicSessionCredentials("stub-access-key", "stub-secret-key", "stub-session");
		}
		return super.getCredentials();
	}

	public TransferManager getManager(ArcS3Credentials s3Credentials){
		 // Built from the credentials alone, so it does not get the connection limits or part
		 // sizes that ArcS3Config.getTransferManager applies.
		 return new TransferManager(s3Credentials);
	}
    
    /**
     * Uploads the configured file into S3, reporting progress to the event listener
     * @param transferManager
     * @param arcS3Config
     * @return returns status code
     */
    public short uploadinS3ByCognito(TransferManager transferManager,ArcS3Config arcS3Config) {
        // Stays 0 unless the final state is Completed, so a failure, any other state, or an SDK
        // exception all return FILE_DOWNLOAD_NOT_SUCCESS.
        short toRetVal = S3ExceptionState.FILE_DOWNLOAD_NOT_SUCCESS;
        try {
            // The config's GUID is used as the object key, e.g. bucket "docs" and GUID "ab12"
            // store the file as docs/ab12.
            final Transfer upload = transferManager.upload(new PutObjectRequest(arcS3Config.getBucketName(),
            										arcS3Config.getGuid(), arcS3Config.getFile()));

            // Polls on the calling thread without pausing and sends the current percentage on each
            // pass, so the method returns only after the transfer has ended.
            while(!upload.isDone()){
                event.onUploadDataTraverse(upload.getProgress().getPercentTransferred());
            }
            switch (upload.getState()) {
            case Failed:
            	// Logs the last slash-separated segment of the description as the file name, e.g.
            	// "Uploading to docs/ab12" logs "ab12".
            	String[] desc_arr = upload.getDescription().split("/");
            	String filename = desc_arr[desc_arr.length-1];
            	Log.d(TAG,"UPLOAD Failed: "+filename);
                event.onUploadDataTraverse(upload.getProgress().getPercentTransferred());
                break;
            case Completed:
            	desc_arr = upload.getDescription().split("/");
            	filename = desc_arr[desc_arr.length-1];
            	Log.d(TAG,"UPLOAD Completed: "+filename);
                event.onUploadDataTraverse(upload.getProgress().getPercentTransferred());
                return S3ExceptionState.FILE_DOWNLOAD_SUCCESS;
            case InProgress:
                event.onUploadDataTraverse(upload.getProgress().getPercentTransferred());
                break;
            case Waiting:
                Log.d(TAG,"UPLOAD in Waiting ");
                break;
            default:
                break;
            }

        } catch (AmazonServiceException e) {
            Log.d(TAG,"UPLOAD Exception: "+e.getMessage());
        } catch (AmazonClientException e) {
        	Log.d(TAG,"UPLOAD Exception: "+e.getMessage());
		}
        return toRetVal;
    }
}
