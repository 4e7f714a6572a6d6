/*
 * Wraps the mesh configuration REST client so the app can list, create, read, update and delete
 * tenants, sites and gateway files, and add, cancel or query device blacklist entries. Every
 * public method is static: it reads the application code from the MeshService singleton or takes
 * it as a parameter, reads tenant, site and mesh ids where the call needs them, builds a request
 * body and hands it to one of the two shared client objects together with an anonymous callback.
 * The int the client returns goes straight back to the caller, while the outcome comes later in
 * the callback. That callback either calls DeviceRequestHelper.sendError or packs the result into
 * a Bundle and posts it as a Message to MeshService's message handler. Each kind of request passes
 * one message code to both paths, so a receiver matches replies by that code and by the
 * MESHREQUESTID key.
 */
package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.ixteno.data.GatewayFileInfo;
import com.calterex.ixteno.data.Site;
import com.calterex.ixteno.data.SiteInfo;
import com.calterex.ixteno.data.Tenant;
import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.MeshConfigApi;
import com.calterex.internal.mesh.client.api.MeshConfigModelApi;
import com.calterex.internal.mesh.client.api.model.BlacklistDeviceRequest;
import com.calterex.internal.mesh.client.api.model.BlacklistDeviceStateResponse;
import com.calterex.internal.mesh.client.api.model.BlacklistDeviceStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.CreateFileRequest;
import com.calterex.internal.mesh.client.api.model.CreateFileResponse;
import com.calterex.internal.mesh.client.api.model.CreateFileResponseCallback;
import com.calterex.internal.mesh.client.api.model.CreateSiteRequest;
import com.calterex.internal.mesh.client.api.model.CreateSiteResponse;
import com.calterex.internal.mesh.client.api.model.CreateSiteResponseCallback;
import com.calterex.internal.mesh.client.api.model.CreateTenantRequest;
import com.calterex.internal.mesh.client.api.model.CreateTenantResponse;
import com.calterex.internal.mesh.client.api.model.CreateTenantResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.GetFileResponse;
import com.calterex.internal.mesh.client.api.model.GetFileResponseCallback;
import com.calterex.internal.mesh.client.api.model.GetSitesResponse;
import com.calterex.internal.mesh.client.api.model.GetSitesResponseCallback;
import com.calterex.internal.mesh.client.api.model.GetTenantsResponse;
import com.calterex.internal.mesh.client.api.model.GetTenantsResponseCallback;
import com.calterex.internal.mesh.client.api.model.RequestCompleteCallback;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.SiteInfoObject;
import com.calterex.internal.mesh.client.api.model.SiteInfoResponse;
import com.calterex.internal.mesh.client.api.model.SiteInfoResponseCallback;
import com.calterex.internal.mesh.client.api.model.TenantInfoResponse;
import com.calterex.internal.mesh.client.api.model.TenantInfoResponseCallback;
import com.calterex.internal.mesh.client.api.model.UpdateSiteInfoRequest;
import com.calterex.internal.mesh.client.api.model.UpdateTenantInfoRequest;
import com.calterex.internal.mesh.client.impl.CSRHttpClient;
import com.calterex.internal.mesh_le.ByteCodec;
import com.calterex.internal.mesh_le.SignatureHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests to the cloud configuration service for tenants, sites, gateway files and the device
 * blacklist. Results and errors are delivered as messages to the MeshService message handler.
 */

public class ConfigCloudApi {

    /**
     * These API clients are created once per class load and reused by every call in this class;
     * each call builds its own request object.
     */
    private static final MeshConfigApi meshConfigApi = new MeshConfigApi();
    private static final MeshConfigModelApi meshConfigModelApi = new MeshConfigModelApi();

    /**
     * The constant order is part of the contract: createTenant and updateTenant pick the generated
     * request StateEnum constant by ordinal, so ACTIVE, INACTIVE and DELETED at 0, 1 and 2 must
     * line up with that enum's declaration order. Reordering or inserting a constant here changes
     * the state sent without any error. Replies are mapped back by name with valueOf on the
     * upper-cased server string, so the names must also match the server's state strings, ignoring
     * case.
     */
    public enum TenantState {
        ACTIVE,
        INACTIVE,
        /**
         * Both createTenant overloads refuse this value before building a request, but getTenants
         * still accepts it as a filter and updateTenant sends it on.
         */
        DELETED;
    }

    /**
     * Same two rules as TenantState: the order must match the CreateSiteRequest and
     * UpdateSiteInfoRequest StateEnum order, because states are mapped by ordinal, and the names
     * must match the server's site state strings after upper-casing.
     */
    public enum SiteState {
        ACTIVE,
        INACTIVE,
        /**
         * Both createSite overloads refuse this value; getSites and updateSite accept it.
         */
        DELETED
    }

    /**
     * getTenants and getSites test only for FIND_ALL, so every other value, null included, is sent
     * as the "query_by_name" request type.
     */
    public enum QueryType {
        FIND_ALL,
        QUERY_BY_NAME
    }

    /**
     * Add device to the blacklist
     * @param deviceId Device id of the blacklisting device
     * @param deviceHash hash value of the device
     * @param resetKey Reset key
     * @param validity validity value sent with the request
     */
    public static int addDeviceToBlacklist(final int deviceId, long deviceHash, final byte[] resetKey, int validity) {
        // Runs before MeshService is consulted or any signature is built, so a device id it
        // refuses stops the call before any network work.
        DeviceRequestHelper.validateDeviceId(deviceId);
        // The tenant, site and mesh ids read next come from the same MeshService singleton and are
        // sent with the request, so this check must come before them.
        MeshService.getInstance().assertRestParamsSet();
        // Whatever getTenantId returns is turned into a string with String.valueOf; for example, a
        // tenant id of 42 is sent as "42".
        String tenantId = String.valueOf(MeshService.getInstance().getTenantId());
        String siteId = MeshService.getInstance().getSiteId();
        String meshId = MeshService.getInstance().getMeshId();
        try {
            // The signed input is exactly one long, 8 bytes, and the same length 8 is passed as
            // the last argument to createSignature, so both numbers must change together.
            byte[] deviceHashBytes = new byte[8];
            // ByteCodec fills the whole buffer from offset 0. The final flag goes to ByteCodec
            // unchanged, and the byte layout it yields is what gets signed, so changing the flag
            // changes every signature sent.
            ByteCodec
                    .writeLong(deviceHash, deviceHashBytes, 0, deviceHashBytes.length, true);
            byte[] signature;
            try {
                // Any exception from signing, whatever its cause, reaches the caller as an
                // "Invalid resetKey." IllegalArgumentException, while a null return is reported as
                // an invalid deviceHash. Neither is caught by the outer try, which only catches
                // ApiException.
                signature = SignatureHelper.createSignature(deviceHashBytes,resetKey,8);
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid resetKey.");
            }
            if (signature == null) {
                throw new IllegalArgumentException("Invalid deviceHash.");
            }
            // The client model takes the signature as a list of Integer, so each byte is widened.
            // The cast keeps Java's sign extension: byte 0xF0 becomes -16, not 240, and 0x7F stays
            // 127. A receiver that expects unsigned values sees negative numbers for every byte of
            // 0x80 or above.
            Integer[] signatureArray = new Integer[signature.length];
            for (int index = 0; index < signature.length; index++) {
                signatureArray[index] = (int) signature[index];
            }
            // Only the signature goes in the body; the device id, the "add" action and the
            // validity travel as separate client arguments.
            BlacklistDeviceRequest body = new BlacklistDeviceRequest();
            body.setSignature(Arrays.asList(signatureArray));
            // The device id is sent as a decimal string, for example 32770 becomes "32770", and
            // validity is passed through unchanged. The client's int result is returned to the
            // caller, and the outcome of the request arrives separately in the callback below.
            return meshConfigApi.blacklistDevice(MeshService.getInstance().getApplicationCode(), tenantId, siteId
                    , meshId, String.format("%d", deviceId), "add", validity, body, new RequestCompleteCallback() {
                @Override
                public void onRequestCompleted(int httpStatus, int meshRequestId, ErrorResponse error) {
                    // On error the failure goes to DeviceRequestHelper with the same code 518 used
                    // for success, the source device id, the request id and the server's status
                    // code, and the early return stops any success message.
                    if (error != null) {
                        DeviceRequestHelper.sendError(deviceId, 518,
                                meshRequestId, error.getStatusCode());
                        return;
                    }
                    // Success carries only the request id and the source device id, because
                    // RequestCompleteCallback gives no response body to copy.
                    Bundle data = new Bundle();
                    data.putInt("MESHREQUESTID", meshRequestId);
                    data.putInt("DeviceIdSrc",deviceId);
                    // obtainMessage takes a Message from the handler's pool with what set to 518,
                    // and sendToTarget queues it on that handler, so receivers run on the
                    // handler's thread, not on the thread that ran this callback.
                    Message addr = MeshService.getInstance().getMessageHandler().
                            obtainMessage(518);
                    addr.setData(data);
                    addr.sendToTarget();
                }
            });
        } catch (ApiException e) {
            // The method declares no throws clause, so CloudApiException is unchecked and callers
            // are not forced to catch it. Only the ApiException message text is carried into it.
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Remove device from blacklist
     * @param deviceId Device id of the source device
     * @param deviceHash hash value of the blacklisted device
     * @param resetKey Reset key
     */
    public static int removeDeviceFromBlacklist(final int deviceId, long deviceHash, final byte[] resetKey){
        // The steps match addDeviceToBlacklist; only the action string, the validity value and the
        // message code differ.
        DeviceRequestHelper.validateDeviceId(deviceId);
        MeshService.getInstance().assertRestParamsSet();
        String tenantId = String.valueOf(MeshService.getInstance().getTenantId());
        String siteId = MeshService.getInstance().getSiteId();
        String meshId = MeshService.getInstance().getMeshId();
        try {
            // The signature is built from the 8-byte hash and the reset key in the same way as for
            // adding, so add and cancel need the same key material for a device.
            byte[] deviceHashBytes = new byte[8];
            ByteCodec
                    .writeLong(deviceHash, deviceHashBytes, 0, deviceHashBytes.length, true);
            byte[] signature;
            try {
                signature = SignatureHelper.createSignature(deviceHashBytes,resetKey,8);
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid resetKey.");
            }
            if (signature == null) {
                throw new IllegalArgumentException("Invalid deviceHash.");
            }
            Integer[] signatureArray = new Integer[signature.length];
            for (int index = 0; index < signature.length; index++) {
                signatureArray[index] = (int) signature[index];
            }
            BlacklistDeviceRequest body = new BlacklistDeviceRequest();
            body.setSignature(Arrays.asList(signatureArray));
            // The "cancel" action always sends validity 0, and the outcome is reported on code
            // 519.
            return meshConfigApi.blacklistDevice(MeshService.getInstance().getApplicationCode(), tenantId, siteId
                    , meshId, String.format("%d", deviceId), "cancel", 0, body, new RequestCompleteCallback() {
                @Override
                public void onRequestCompleted(int httpStatus, int meshRequestId, ErrorResponse error) {
                    if (error != null) {
                        // Errors and successes for cancelling both use code 519, and the return
                        // skips the success message.
                        DeviceRequestHelper.sendError(deviceId, 519,
                                meshRequestId, error.getStatusCode());
                        return;
                    }
                    Bundle data = new Bundle();
                    data.putInt("MESHREQUESTID", meshRequestId);
                    data.putInt("DeviceIdSrc",deviceId);
                    Message addr = MeshService.getInstance().getMessageHandler().
                            obtainMessage(519);
                    addr.setData(data);
                    addr.sendToTarget();
                }
            });
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Asks the cloud for a device's blacklist state. Unlike add and cancel, it does not call
     * validateDeviceId and sends no signature, so any int is formatted and sent as the device id.
     */
    public static int blacklistDeviceStateRequest(final int deviceId){
        MeshService.getInstance().assertRestParamsSet();
        String tenantId = String.valueOf(MeshService.getInstance().getTenantId());
        String siteId = MeshService.getInstance().getSiteId();
        String meshId = MeshService.getInstance().getMeshId();
        try {
            // Two callbacks are given. The first acts only when an error is reported, and the
            // second carries the state reply. Both report failures on code 520, so a receiver may
            // see an error on that code from either stage.
            return meshConfigModelApi.blacklistDeviceStateRequest(MeshService.getInstance().getApplicationCode(), tenantId, siteId
                    , meshId, String.format("%d", deviceId), new RequestSentCallback() {
                        @Override
                        public void onRequestSent(int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(deviceId, 520,
                                        meshRequestId, error.getStatusCode());
                                return;
                            }
                        }
                    }, new BlacklistDeviceStateResponseCallback() {
                        @Override
                        public void onAckReceived(BlacklistDeviceStateResponse response, int httpStatus, int meshRequestId, ErrorResponse error) {
                            // When both error and response are null, nothing is posted, so a
                            // receiver on 520 gets neither a result nor an error for that request
                            // id.
                            if (error!=null){
                                DeviceRequestHelper.sendError(deviceId, 520,
                                        meshRequestId, error.getStatusCode());
                            }else if (response != null){
                                Bundle data = new Bundle();
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("DeviceIdSrc",deviceId);
                                // The state is sent as its ordinal, so the number a receiver gets
                                // depends on the declaration order of the response's state enum;
                                // its first constant arrives as 0, its second as 1.
                                data.putInt("BLACKLISTSTATUSCODE", response.getState().ordinal());
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(520);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    });
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Lists tenants, either all of them or those matching pattern, filtered by state and paged by
     * pageSize, page and maximum. The list arrives on code 500 as a Parcelable array of Tenant.
     */
    public static int getTenants(final QueryType queryType, final String pattern, final TenantState state,
                                 Integer pageSize, Integer page, Integer maximum)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            // Example: FIND_ALL sends "find_all", while QUERY_BY_NAME or a null queryType sends
            // "query_by_name". pattern is passed as given in both cases.
            String reqType = "find_all";
            if (queryType != QueryType.FIND_ALL) {
                reqType = "query_by_name";
            }
            // state.toString() gives the enum name, for example "ACTIVE", and a null state throws
            // NullPointerException before the client is called. The boxed paging Integers are
            // passed through unchanged, so null leaves them to the client.
            return meshConfigApi.getTenants(
                    MeshService.getInstance().getApplicationCode(),
                    reqType,
                    pattern,
                    state.toString(),
                    pageSize,
                    page,
                    maximum,
                    new GetTenantsResponseCallback() {
                        @Override
                        public void onAckReceived(GetTenantsResponse deviceList,
                                                  int httpStatus, int meshRequestId, ErrorResponse error) {
                            // Tenant-level errors have no device, so 0 stands in the device-id
                            // slot of sendError, here and in every tenant, site and file callback
                            // below.
                            if (error != null) {
                                DeviceRequestHelper.sendError(0,
                                        500,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // getTenants() is called again on each pass, and an empty list
                                // still posts a message with an empty TENANTLIST array.
                                Tenant[] tenants = new Tenant[deviceList.getTenants().size()];
                                for (int i = 0; i < tenants.length; i++) {
                                    TenantInfoResponse tenantInfo = deviceList.getTenants().get(i);
                                    // Each state string is upper-cased before valueOf, so "active"
                                    // and "Active" both map to ACTIVE. An unknown or null state
                                    // throws inside the callback, and then no 500 message is
                                    // posted.
                                    tenants[i] = new Tenant(tenantInfo.getName(),tenantInfo.getTenantId(),
                                            TenantState.valueOf(tenantInfo.getState().toUpperCase()));
                                }
                                data.putParcelableArray("TENANTLIST", tenants);
                                // Paging fields are optional, and a key is added only when the
                                // reply holds that value. Bundle.getInt returns 0 for a missing
                                // key, so receivers should check containsKey before trusting
                                // PAGENO, PAGESIZE or MAXRESULTS.
                                if (deviceList.getPage() != null) {
                                    data.putInt("PAGENO", deviceList.getPage());
                                }
                                if (deviceList.getPageSize() != null) {
                                    data.putInt("PAGESIZE", deviceList.getPageSize());
                                }if (deviceList.getMaximumResults() != null) {
                                    data.putInt("MAXRESULTS", deviceList.getMaximumResults());
                                }
                                data.putInt("MESHREQUESTID", meshRequestId);
                                // CLOUDSTATUSCODE is the HTTP status given to the callback and is
                                // stored next to, not in place of, the request id.
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(500);
                                addr.setData(data);
                                addr.sendToTarget();
                            }

                        }
                    }
            );
        }catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Creates a tenant without giving an id. The new id is read from the reply and posted under
     * TENANTID on code 501.
     */
    public static int createTenant(final String name, final TenantState state)
            throws CloudApiException {
        // The check runs before the body is built. A null state passes it and then throws
        // NullPointerException at state.ordinal().
        if (state == TenantState.DELETED) {
            throw new IllegalArgumentException(
                    "Tenant cannot be created with deleted state.");
        }
        // A new request object is built for every call, so no values carry over between calls.
        // Each field it sends is set here, and a new field must also be set on every call.
        CreateTenantRequest body = new CreateTenantRequest();
        body.setName(name);
        // Maps by position: ACTIVE at 0 and INACTIVE at 1 pick the StateEnum constant at the same
        // index. An ordinal past that enum's length would throw ArrayIndexOutOfBoundsException.
        body.setState(CreateTenantRequest.StateEnum.values()[state.ordinal()]);
        try {
            return meshConfigApi.createTenant(
                    MeshService.getInstance().getApplicationCode(),
                    body,
                    new CreateTenantResponseCallback() {
                        @Override
                        public void onAckReceived(CreateTenantResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 501,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // The tenant id comes from the server reply, not from anything
                                // sent in the request.
                                data.putString("TENANTID",deviceList.getTenantId());
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(501);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Fetches one tenant by id and posts it as a Tenant Parcelable on code 502.
     */
    public static int getTenantInfo(final String tenantId)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.getTenantInfo(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    new TenantInfoResponseCallback() {
                        @Override
                        public void onAckReceived(TenantInfoResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 502,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // State is mapped by upper-cased name as in getTenants, so an
                                // unknown state string throws inside the callback and no 502
                                // message is posted.
                                Tenant tenant = new Tenant(deviceList.getName(),deviceList.getTenantId(),
                                        TenantState.valueOf(deviceList.getState().toUpperCase()));
                                data.putParcelable("TENANTOBJECT", tenant);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(502);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Works like the two-argument overload but passes the caller's tenantId to the client. Replies
     * use the same code 501, so a receiver tells the two overloads apart only by request id.
     */
    public static int createTenant(final String tenantId, final String name, final TenantState state)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        // This check comes after assertRestParamsSet, so a missing REST setup is reported before a
        // DELETED state.
        if (state == TenantState.DELETED) {
            throw new IllegalArgumentException(
                    "Tenant cannot be created with deleted state.");
        }
        CreateTenantRequest body = new CreateTenantRequest();
        body.setName(name);
        body.setState(CreateTenantRequest.StateEnum.values()[state.ordinal()]);
        try {
            return meshConfigApi.createTenant(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    body,
                    new CreateTenantResponseCallback() {
                        @Override
                        public void onAckReceived(CreateTenantResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 501,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // TENANTID still comes from the reply, so it shows the id the
                                // server stored rather than the one passed in.
                                data.putString("TENANTID",deviceList.getTenantId());
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(501);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Deletes a tenant by id; the outcome is posted on code 503.
     */
    public static int deleteTenant(final String tenantId)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.deleteTenant(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    new RequestCompleteCallback() {
                        @Override
                        public void onRequestCompleted(int httpStatus, int meshRequestId, ErrorResponse error) {
                            // A request-complete callback carries no body, so with no error every
                            // completion counts as a successful delete.
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 503,
                                        meshRequestId, error.getStatusCode());
                            } else {
                                Bundle data = new Bundle();
                                // The reply has no body, so the id echoed back is the parameter
                                // captured by the anonymous class.
                                data.putString("TENANTID",tenantId);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(503);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Changes a tenant's name and state. The updated tenant as returned by the server is posted on
     * code 504.
     */
    public static int updateTenant(final String tenantId,final String name, final TenantState state)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        UpdateTenantInfoRequest body = new UpdateTenantInfoRequest();
        body.setName(name);
        // There is no DELETED check here, so DELETED is mapped by its ordinal 2 like the other
        // states. A null state throws NullPointerException before the client is called.
        body.setState(UpdateTenantInfoRequest.StateEnum.values()[state.ordinal()]);
        try {
            return meshConfigApi.updateTenant(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    body,
                    new TenantInfoResponseCallback() {
                        @Override
                        public void onAckReceived(TenantInfoResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 504,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // The reply is mapped the same way as in getTenantInfo, by
                                // upper-cased state name.
                                Tenant tenant = new Tenant(deviceList.getName(),deviceList.getTenantId(),
                                        TenantState.valueOf(deviceList.getState().toUpperCase()));
                                data.putParcelable("TENANTOBJECT",tenant );
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(504);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Lists a tenant's sites with the same query-type, state and paging rules as getTenants, and
     * posts them as a SITELIST Parcelable array on code 505.
     */
    public static int getSites(final String tenantId, final QueryType queryType, final String pattern,
                                 final SiteState state, Integer  pageSize, Integer page, Integer maximum)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            String reqType = "find_all";
            // Any queryType other than FIND_ALL, null included, becomes "query_by_name".
            if (queryType != QueryType.FIND_ALL) {
                reqType = "query_by_name";
            }
            return meshConfigApi.getSites(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    reqType,
                    pattern,
                    state.toString(),
                    pageSize,
                    page,
                    maximum,

                    new GetSitesResponseCallback() {
                        @Override
                        public void onAckReceived(GetSitesResponse deviceList,
                                                  int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0,
                                        505,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // An empty site list still posts an empty array. Each
                                // SiteInfoResponse's meshes are handed to Site as returned, next
                                // to its name, id and state mapped by upper-cased name.
                                Site[] sites = new Site[deviceList.getSites().size()];
                                for (int i = 0; i < sites.length; i++) {
                                    SiteInfoResponse siteInfo = deviceList.getSites().get(i);
                                    sites[i] = new Site(siteInfo.getName(),siteInfo.getSiteId(),
                                            SiteState.valueOf(siteInfo.getState().toUpperCase()),siteInfo.getMeshes());
                                }
                                data.putParcelableArray("SITELIST", sites);
                                // As for tenants, the paging keys are present only when the reply
                                // holds them.
                                if (deviceList.getPage() != null) {
                                    data.putInt("PAGENO", deviceList.getPage());
                                }
                                if (deviceList.getPageSize() != null) {
                                    data.putInt("PAGESIZE", deviceList.getPageSize());
                                }if (deviceList.getMaximumResults() != null) {
                                    data.putInt("MAXRESULTS", deviceList.getMaximumResults());
                                }
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(505);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        }catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Creates a site under tenantId without giving a site id. The new id comes back on code 506.
     */
    public static int createSite(final String tenantId, final String name, final SiteState state, final List<SiteInfo> meshes)
            throws CloudApiException {
        // DELETED is refused before any body is built. A null state passes this check and fails at
        // ordinal().
        if (state == SiteState.DELETED) {
            throw new IllegalArgumentException(
                    "Tenant cannot be created with deleted state.");
        }
        try {
            CreateSiteRequest body = new CreateSiteRequest();
            body.setName(name);
            body.setState(CreateSiteRequest.StateEnum.values()[state.ordinal()]);
            // A fresh list is built on every call and set on this call's own request object.
            List<SiteInfoObject> meshInfo = new ArrayList<SiteInfoObject>();
            // Each SiteInfo becomes one SiteInfoObject with its gateway uuids and mesh id, in list
            // order. A null meshes list throws NullPointerException in this loop, and an empty
            // list is set as an empty mesh list.
            for(SiteInfo mesh : meshes) {
                SiteInfoObject siteInfoObject = new SiteInfoObject();
                siteInfoObject.setGatewaysUuid(mesh.gatewayUuids);
                siteInfoObject.setMeshId(mesh.meshId);
                meshInfo.add(siteInfoObject);
            }
            body.setMeshes(meshInfo);
            return meshConfigApi.createSite(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    body,
                    new CreateSiteResponseCallback() {
                        @Override
                        public void onAckReceived(CreateSiteResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 506,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // TENANTID echoes the parameter, while SITEID is read from the
                                // reply.
                                data.putString("TENANTID", tenantId);
                                data.putString("SITEID", deviceList.getSiteId());
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(506);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Fetches one site of a tenant and posts it as a Site Parcelable on code 507.
     */
    public static int getSiteInfo(final String tenantId,final String siteId)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.getSiteInfo(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,siteId,
                    new SiteInfoResponseCallback() {
                        @Override
                        public void onAckReceived(SiteInfoResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 507,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // Site state is mapped by upper-cased name, so an unknown state
                                // string throws inside the callback and no 507 message is posted.
                                Site site =  new  Site(deviceList.getName(),deviceList.getSiteId(),
                                        SiteState.valueOf(deviceList.getState().toUpperCase()),deviceList.getMeshes());
                                data.putParcelable("SITEOBJECT", site);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(507);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Works like the four-argument createSite but also passes the caller's siteId to the client.
     * Replies share code 506 with that overload.
     */
    public static int createSite(final String tenantId, final String siteId, final String name, final SiteState state, final List<SiteInfo> meshes)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        if (state == SiteState.DELETED) {
            throw new IllegalArgumentException(
                    "Tenant cannot be created with deleted state.");
        }
        try {
            // The body is built exactly as in the other overload: name, state mapped by ordinal,
            // and one SiteInfoObject for each SiteInfo.
            CreateSiteRequest body = new CreateSiteRequest();
            body.setName(name);
            body.setState(CreateSiteRequest.StateEnum.values()[state.ordinal()]);
            List<SiteInfoObject> meshInfo = new ArrayList<SiteInfoObject>();
            for(SiteInfo mesh : meshes) {
                SiteInfoObject siteInfoObject = new SiteInfoObject();
                siteInfoObject.setGatewaysUuid(mesh.gatewayUuids);
                siteInfoObject.setMeshId(mesh.meshId);
                meshInfo.add(siteInfoObject);
            }
            body.setMeshes(meshInfo);
            return meshConfigApi.createSite(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    siteId,
                    body,
                    new CreateSiteResponseCallback() {
                        @Override
                        public void onAckReceived(CreateSiteResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 506,
                                        meshRequestId, error.getStatusCode());
                            }
                            if (deviceList != null) {
                                Bundle data = new Bundle();
                                data.putString("TENANTID", tenantId);
                                data.putString("SITEID", deviceList.getSiteId());
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(506);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Deletes a site of a tenant; the outcome is posted on code 508.
     */
    public static int deleteSite(final String tenantId,final String siteId)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.deleteSite(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    siteId,
                    new RequestCompleteCallback() {
                        @Override
                        public void onRequestCompleted(int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 508,
                                        meshRequestId, error.getStatusCode());
                            } else {
                                Bundle data = new Bundle();
                                // The reply has no body, so both ids echoed back are the
                                // parameters.
                                data.putString("TENANTID",tenantId);
                                data.putString("SITEID",siteId);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(508);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Changes a site's name, state and mesh list. The site as returned by the server is posted on
     * code 509.
     */
    public static int updateSite(final String tenantId,final String siteId,final String name,
                                 final SiteState state, final List<SiteInfo> meshes)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            UpdateSiteInfoRequest body = new UpdateSiteInfoRequest();
            body.setName(name);

            // There is no DELETED check here; the state is mapped by ordinal into
            // UpdateSiteInfoRequest.StateEnum, and a null state throws before the mesh list is
            // built.
            body.setState(UpdateSiteInfoRequest.StateEnum.values()[state.ordinal()]);
            // The mesh list is built as in createSite, so a null list throws NullPointerException
            // here before any request is sent.
            List<SiteInfoObject> meshInfo = new ArrayList<SiteInfoObject>();
            for(SiteInfo mesh : meshes) {
                SiteInfoObject siteInfoObject = new SiteInfoObject();
                siteInfoObject.setGatewaysUuid(mesh.gatewayUuids);
                siteInfoObject.setMeshId(mesh.meshId);
                meshInfo.add(siteInfoObject);
            }
            body.setMeshes(meshInfo);
            return meshConfigApi.updateSite(
                    MeshService.getInstance().getApplicationCode(),
                    tenantId,
                    siteId,
                    body,
                    new SiteInfoResponseCallback() {
                        @Override
                        public void onAckReceived(SiteInfoResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 509,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // The reply is turned into a Site by upper-cased state name, as in
                                // getSiteInfo.
                                Site site =  new  Site(deviceList.getName(),deviceList.getSiteId(),
                                        SiteState.valueOf(deviceList.getState().toUpperCase()),deviceList.getMeshes());
                                data.putParcelable("SITEOBJECT", site);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(509);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }
                    }
            );
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Fetches the details of one gateway file. The application code here is a parameter rather
     * than read from MeshService, though assertRestParamsSet still runs first.
     */
    public static int getFileInfo(String csrmeshApplicationCode, final String tenantId, final String fileName)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.getFileInfo(csrmeshApplicationCode,tenantId,fileName,
                    new CreateFileResponseCallback(){

                        @Override
                        public void onAckReceived(CreateFileResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 514,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                Bundle data = new Bundle();
                                // TENANTID comes from the parameter; the file name is not put in
                                // the reply Bundle.
                                data.putString("TENANTID",tenantId);
                                // Revision and size are narrowed with intValue(). A null revision
                                // or size throws NullPointerException inside the callback, and
                                // then no 514 message is posted.
                                GatewayFileInfo gatewayFileInfo =
                                        new GatewayFileInfo(deviceList.getDeletePolicy(),
                                                deviceList.getMimeType(),
                                                deviceList.getRevision().intValue(),
                                                deviceList.getSize().intValue());
                                data.putParcelable("GATEWAYFILEINFO", gatewayFileInfo);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(514);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }

                    });
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Downloads one gateway file's content and posts its bytes under GATEWAYFILE on code 515.
     */
    public static int getFile(String csrmeshApplicationCode, final String tenantId, final String fileName)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.getFile(csrmeshApplicationCode,tenantId,fileName,
                    new GetFileResponseCallback(){

                        @Override
                        public void onAckReceived(GetFileResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 515,
                                        meshRequestId, error.getStatusCode());
                            }
                            if (deviceList != null) {
                                Bundle data = new Bundle();
                                data.putString("TENANTID",tenantId);
                                byte[] b;
                                // The whole content is read; if reading fails, an error is sent
                                // instead of the file.
                                try {
                                    b = CSRHttpClient.readStream(deviceList.getContent());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // The value 500 goes in the slot that other paths fill with
                                    // the server's status code, since a read failure has no HTTP
                                    // error to pass on.
                                    DeviceRequestHelper.sendError(0, 515, meshRequestId, 500);
                                    return;
                                }
                                // The bytes are put in the Bundle as read, next to the tenant id
                                // taken from the parameter.
                                data.putByteArray("GATEWAYFILE", b);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(515);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }

                    });
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * Uploads a gateway file. Content length, overwrite flag, parent revision and deletion policy
     * are passed to the client as given, and the stored file's details come back on code 516.
     */
    public static int createFile(String csrmeshApplicationCode, String contentLength, final String tenantId, final String fileName,Boolean overwrite,
                                 String parentRev, String deletionPolicy,byte[] data)
            throws CloudApiException {
        MeshService.getInstance().assertRestParamsSet();
        CreateFileRequest body = new CreateFileRequest();
        // The byte array is wrapped, not copied, into the stream set on this call's request object.
        // A null data array throws NullPointerException here.
        InputStream stream = new ByteArrayInputStream(data);
        body.setContent(stream);
        try {
            // Nothing here compares contentLength with data.length; both reach the client as the
            // caller supplied them.
            return meshConfigApi.createFile(csrmeshApplicationCode, contentLength,
                    tenantId, fileName, overwrite, parentRev, deletionPolicy,
                    body, new CreateFileResponseCallback() {
                        @Override
                        public void onAckReceived(CreateFileResponse deviceList, int httpStatus, int meshRequestId, ErrorResponse error) {
                            if (error != null) {
                                DeviceRequestHelper.sendError(0, 516,
                                        meshRequestId, error.getStatusCode());
                            } else if (deviceList != null) {
                                // This Bundle named data shadows the byte-array parameter of the
                                // same name, so inside the callback the uploaded bytes cannot be
                                // reached by that name.
                                Bundle data = new Bundle();
                                data.putString("TENANTID", tenantId);
                                // The reply is mapped to GatewayFileInfo as in getFileInfo, with
                                // the same intValue() narrowing and the same NullPointerException
                                // on a null revision or size.
                                GatewayFileInfo gatewayFileInfo =
                                        new GatewayFileInfo(deviceList.getDeletePolicy(),
                                                deviceList.getMimeType(),
                                                deviceList.getRevision().intValue(),
                                                deviceList.getSize().intValue());
                                data.putParcelable("GATEWAYFILEINFO", gatewayFileInfo);
                                data.putInt("MESHREQUESTID", meshRequestId);
                                data.putInt("CLOUDSTATUSCODE", httpStatus);
                                Message addr = MeshService.getInstance().getMessageHandler().
                                        obtainMessage(516);
                                addr.setData(data);
                                addr.sendToTarget();
                            }
                        }

                    });
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }


    /**
     * Deletes a gateway file. Like the other methods it throws CloudApiException on ApiException,
     * which compiles without a throws clause because that exception is unchecked.
     */
    public static int deleteFile(String csrmeshApplicationCode, final String tenantId, final String fileName){
        MeshService.getInstance().assertRestParamsSet();
        try {
            return meshConfigApi.deleteFile(csrmeshApplicationCode,tenantId,fileName,

            new RequestCompleteCallback(){

                @Override
                public void onRequestCompleted(int httpStatus, int meshRequestId, ErrorResponse error) {
                    // With no body to check, any completion without an error is reported as a
                    // successful deletion on code 517.
                    if (error != null) {
                        DeviceRequestHelper.sendError(0, 517,
                                meshRequestId, error.getStatusCode());
                    }
                    else {
                        Bundle data = new Bundle();
                        // Only the tenant id is echoed, not the file name, so a receiver matches
                        // the deletion to its request by MESHREQUESTID.
                        data.putString("TENANTID",tenantId);
                        data.putInt("MESHREQUESTID", meshRequestId);
                        data.putInt("CLOUDSTATUSCODE", httpStatus);
                        Message addr = MeshService.getInstance().getMessageHandler().
                                obtainMessage(517);
                        addr.setData(data);
                        addr.sendToTarget();
                    }
                }

            });
        } catch (ApiException e) {
            throw new CloudApiException(e.getMessage());
        }
    }

}
