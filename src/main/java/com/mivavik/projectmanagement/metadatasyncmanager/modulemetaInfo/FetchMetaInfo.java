/*
 * Fetches zip metadata for one ModuleOperation as a BasePriorityTask and hands the outcome to a
 * MetaInfoCallback. processing() checks the network first. When the network is usable,
 * callMetaInfoApi waits, updates the sync dialog, and requests the pinned project's metadata for
 * the module type. It then passes the reply through parseMetaInfo to metaInfoResult. Both failure
 * paths wait META_CREATION_DELAY before calling metaInfoErrorResponse with the operation.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo;

import static com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.MetaDataConstants.API_CALL_DELAY;
import static com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.MetaDataConstants.META_CREATION_DELAY;

import com.mivavik.businessobject.models.ModuleOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr.MetaDataResponse;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.ExtensionKt;
import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask.BasePriorityTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import network.NetworkMonitor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

public final class FetchMetaInfo extends BasePriorityTask {

    private final ModuleOperation moduleOperation;
    private final Enums.MetadataDownloadOptions syncType;
    private final MetaInfoCallback<MetaDataResponse> metaInfoCallback;
    private final String tag;

    /**
     * The tag, the class's simple name, is the log tag used in parseMetaInfo.
     */
    public FetchMetaInfo(ModuleOperation moduleOperation,
                         Enums.MetadataDownloadOptions syncType,
                         MetaInfoCallback<MetaDataResponse> metaInfoCallback) {
        super(null, null, 3, null);
        this.moduleOperation = moduleOperation;
        this.syncType = syncType;
        this.metaInfoCallback = metaInfoCallback;
        String simpleName = FetchMetaInfo.class.getSimpleName();
        this.tag = simpleName;
    }

    /**
     * Builds a new map per call, so each request carries the current token key plus a fixed module
     * id, JSON content type and en-US language.
     */
    private HashMap<String, String> populateHeaderInfo() {
        HashMap<String, String> map = new HashMap<>();
        String tokenKey = FrameworkUtil.getTokenKey();
        map.put("TokenKey",tokenKey);
        map.put("ModuleId", "PWP");
        map.put("Content-Type","application/json");
        map.put("Accept-Language","en-US");
        return map;
    }

    /**
     * Being synchronized, concurrent calls on one task run one after another, each first sleeping
     * API_CALL_DELAY (3000 ms).
     */
    private synchronized void callMetaInfoApi() throws InterruptedException {
        Log.i("TRACKER","callMetaInfoApi");
        Thread.sleep(API_CALL_DELAY);
        GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity())
                .getDialog()
                .progressString("Fetching Metadata");
        // The body is an empty JSON object; the array holds only the module type.
        ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext())
                .networkCommunication(WebApi.getInstance().
                                getMetaZipInfoUrl(moduleOperation.getPinProjectId()),
                        populateHeaderInfo()
                        , new JSONObject(),
                        new JSONArray().put(moduleOperation.getModuleType()), false, true );
        // On a server error the callback runs after a further META_CREATION_DELAY, so this path
        // waits 3000 + 5000 = 8000 ms in all.
        if (serverResponse.isError()) {
            Thread.sleep(META_CREATION_DELAY);
            metaInfoCallback.metaInfoErrorResponse(moduleOperation);
        } else {
            MetaInfoCallback<MetaDataResponse> metaInfoCallback = this.metaInfoCallback;
            metaInfoCallback.metaInfoResult(parseMetaInfo(serverResponse));
        }
    }

    /**
     * Always returns a response: parsed from the reply, defaulted when the JSON data is null or
     * empty, or partly filled if parsing throws, since the exception is only logged.
     */
    private MetaDataResponse parseMetaInfo(ServerResponse serverResponse) {
        Ref.ObjectRef<MetaDataResponse> ref = new Ref.ObjectRef<>();
        ref.element = new MetaDataResponse();
        try {
            String jsonData = FrameworkUtil.getJsonData(serverResponse);
            if (!(jsonData == null || jsonData.length() == 0)) {
                // Every object passed to invoke overwrites the same fields, so the last one wins;
                // missing keys give the opt defaults instead of throwing.
                ExtensionKt.parse(new JSONArray(jsonData), new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject it) {
                        ref.element.setMaxPage( it.optInt("maxPage"));
                        ref.element.setModuleType( it.optLong("moduleId"));
                        ref.element.setZipName( it.optString("zipName"));
                        ref.element.setModuleOperationId(getModuleOperation().getModuleOprID());
                        return Unit.INSTANCE;
                    }
                });
            } else {
                // With no data, maxPage is 0, the type and operation id come from the task's
                // operation, and zipName stays unset.
                ref.element.setMaxPage(0);
                ref.element.setModuleType(moduleOperation.getModuleType());
                ref.element.setModuleOperationId(moduleOperation.getModuleOprID());
            }

        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null)
                Log.e(this.tag, message);
        } finally {
            // Runs on success and failure alike, so the response file is removed even when parsing
            // throws.
            FrameworkUtil.deleteFile(
                    serverResponse.getServerResponseStr().getNetworkStreamFilePath());
        }
        return ref.element;
    }

    public final ModuleOperation getModuleOperation() {
        return moduleOperation;
    }

    public final Enums.MetadataDownloadOptions getSyncType() {
        return syncType;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Any Throwable, including InterruptedException from the sleeps, is rethrown unchanged rather
     * than wrapped.
     */
    @Override
    public void processing() {
        try {
            if (NetworkMonitor.isNetworkUsable()) {
                this.callMetaInfoApi();
            } else {
                // With no usable network no request is made; the error callback follows after 5000
                // ms.
                Thread.sleep(META_CREATION_DELAY);
                this.metaInfoCallback.metaInfoErrorResponse(this.moduleOperation);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows the original throwable unchanged, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
