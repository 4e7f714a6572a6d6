package com.calterex.ixteno;

import android.os.Bundle;
import android.os.Message;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.model.ActionActionStatus;
import com.calterex.internal.mesh.client.api.model.ActionActionStatusResponse;
import com.calterex.internal.mesh.client.api.model.ActionActionStatusResponseCallback;
import com.calterex.internal.mesh.client.api.model.ActionDeleteAck;
import com.calterex.internal.mesh.client.api.model.ActionDeleteAckResponse;
import com.calterex.internal.mesh.client.api.model.ActionDeleteAckResponseCallback;
import com.calterex.internal.mesh.client.api.model.ActionDeleteRequest;
import com.calterex.internal.mesh.client.api.model.ActionGetActionAck;
import com.calterex.internal.mesh.client.api.model.ActionGetActionAckResponse;
import com.calterex.internal.mesh.client.api.model.ActionGetActionAckResponseCallback;
import com.calterex.internal.mesh.client.api.model.ActionGetRequest;
import com.calterex.internal.mesh.client.api.model.ActionSetActionAck;
import com.calterex.internal.mesh.client.api.model.ActionSetActionAckResponse;
import com.calterex.internal.mesh.client.api.model.ActionSetActionAckResponseCallback;
import com.calterex.internal.mesh.client.api.model.ActionSetActionRequest;
import com.calterex.internal.mesh.client.api.model.CSRModelMessage;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;

/**
 * This class provides the APIs used to control the Action Model.<br>
 * All the following API's support sending the command to a node via a Bluetooth bearer or via a Cloud bearer (REST).
 * The bearer used is the one returned by {@code MeshService.getActiveBearer()}.
 */
public class ActionModelApi {

    /**
     * One shared cloud client serves every static call in this class; the Bluetooth paths do not
     * use it.
     */
    private static final com.calterex.internal.mesh.client.api.ActionModelApi cloudApi = new com.calterex.internal.mesh.client.api.ActionModelApi();

    /**
     * Maximum possible actionID.
     */
    public static final int MAX_ACTION_ID = 32;

    /**
     * Model ID for the Action Model.
     */
    public static final int MODEL_NUMBER = com.calterex.internal.mesh_le.BluetoothActionModel.MODEL_NUM;

    /**
     * This enum is used to contain the different Action Model timing types.
     */
    public static final class TIME_TYPE {
        /**
         * Activation time is absolute, and will be performed only for one time.
         */
        public static final int ABSOLUTE = 2;

        /**
         * Activation time is absolute, and will recur periodically.
         */
        public static final int ABSOLUTE_RECURRING = 3;

        /**
         * Activation time is relative to the current time, and will be performed only once.
         */
        public static final int RELATIVE = 4;

        /**
         * Activation time is relative to the current time, and will recur periodically.
         */
        public static final int RELATIVE_RECURRING = 5;
    }

    /**
     * This method requests the remote target node/group to activate an action based on a specific start time. It is
     * required to use a start time after January 1st 2015 00:00:00, otherwise an
     * {@link java.lang.IllegalArgumentException} is thrown.<br>
     * See {@link #setAction(int, int, MeshAction, int, int, int)} for setting an action using a relative time.<br>
     * A recurring period of 0 indicates no recur.
     *
     * @param dstAddr
     *            The address (a device or a group) to send the command to.
     * @param actionID
     *            The ID of the ACTION. It can be 1-{@link #MAX_ACTION_ID}.
     * @param action
     *            The MeshAction object containing the information related to the action to be set.
     * @param startTime
     *            The timestamp in seconds of when the action should start.
     * @param recurringPeriod
     *            If it's a recurring action, this indicates the time in seconds between each action invocation;
     *            otherwise, it has got to be 0.
     * @param recurringCount
     *            The number of repeats of a recurring action.
     * @return the {@code MeshRequestId} of the request.
     * @throws java.lang.IllegalArgumentException
     *             if an absolute start time is earlier than January 1st 2015 00:00:00
     */
    public static int setAction(final int dstAddr, final int actionID, final MeshAction action, final long startTime,
            final int recurringPeriod, final int recurringCount) {
        // The address is validated before any other argument, so an invalid address is reported
        // even when the action arguments are also invalid.
        DeviceRequestHelper.checkDeviceId(dstAddr);

        if (action == null) {
            throw new IllegalArgumentException("MeshAction can't be null");
        } else if ((actionID < 1) || (actionID > MAX_ACTION_ID)) {
            throw new IllegalArgumentException("actionIDs must be between 1 and " + MAX_ACTION_ID);
        }

        // The check runs before the bearer is chosen, so it applies to both the Bluetooth and the
        // cloud path.
        if (startTime < 1420070400L) {
            /*
             * 1420070400 is the unix time for January 1st 2015 00:00:00 UTC+00.
             */
            throw new IllegalArgumentException("Start time cannot be before January 1st 2015 00:00:00.");
        }

        // The bearer is read on every call, so switching it in MeshService changes where the next
        // request goes. Any state other than BLUETOOTH or CLOUD throws.
        switch (MeshService.getInstance().getActiveBearer()) {
        case BLUETOOTH:
            // Public action IDs are 1-based and the model uses 0-based slots, so actionID 1 is
            // sent as slot 0 and MAX_ACTION_ID (32) as slot 31.
            return com.calterex.internal.mesh_le.BluetoothActionModel.setAbsoluteAction(dstAddr, actionID - 1, action, startTime,
                    recurringPeriod, recurringCount);

        case CLOUD:
            // Only the cloud path checks REST support. An action that fails this check can still
            // be sent over Bluetooth.
            if (!action.isRestSupported()) {
                throw new IllegalArgumentException("API not supported over REST for action model.");
            }

            final ActionSetActionRequest actionReq = new ActionSetActionRequest();
            // The start time is converted to the cloud time base and then narrowed to int for the
            // request.
            actionReq.setStartTime((int) com.calterex.internal.mesh_le.BluetoothActionModel
                    .toCloudTime(startTime & 0xFFFFFFFFFFFFFFFFL));
            actionReq.setActionId(actionID - 1);
            // A zero period selects the non-repeating type and forces interval and count to 0, so
            // recurringCount is ignored in that case.
            if (recurringPeriod == 0) {
                actionReq.setTimeType(ActionSetActionRequest.TimeTypeEnum.ABSOLUTE_NO_REPEAT);
                actionReq.setRepeatInterval(0);
                actionReq.setNumRepeats(0);
            } else {
                actionReq.setTimeType(ActionSetActionRequest.TimeTypeEnum.ABSOLUTE_REPEAT);
                actionReq.setRepeatInterval(recurringPeriod);
                actionReq.setNumRepeats(recurringCount);
            }

            // The cloud request also needs the device ID stored inside the action's parameters;
            // submitSetAction fills it in.
            return submitSetAction(dstAddr, action, actionReq);

        default:
            throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * This method requests the remote target node/group to activate an action after a specified amount of time and then
     * periodically.<br>
     * See {@link #setAction(int, int, MeshAction, long, int, int)} for setting an action using a specific start time.
     * <p>
     * A recurring period of 0 indicates no recur.
     * <p>
     * Negative values of {@code relativeSeconds} or {@code recurringPeriod} cause an IllegalArgumentException.
     *
     * @param dstAddr
     *            The address (a device or a group) to send the command to.
     * @param actionID
     *            The ID of the ACTION. It can be 1-{@link #MAX_ACTION_ID}.
     * @param action
     *            The MeshAction object containing information such as action type and parameters.
     * @param relativeSeconds
     *            The time in seconds of when the action should start.
     * @param recurringPeriod
     *            If it's a recurring action, this indicates the time in seconds between each action invocation;
     *            otherwise, it has got to be 0.
     * @param recurringCount
     *            The number of repeats of a recurring action.
     * @return The MeshRequestID of the request.
     */
    public static int setAction(final int dstAddr, final int actionID, final MeshAction action, final int relativeSeconds,
            final int recurringPeriod, final int recurringCount) {
        // This overload takes an int for the relative delay; the absolute overload takes a long
        // start time.
        DeviceRequestHelper.checkDeviceId(dstAddr);

        if (action == null) {
            throw new IllegalArgumentException("MeshAction can't be null");
        } else if ((actionID < 1) || (actionID > MAX_ACTION_ID)) {
            throw new IllegalArgumentException("actionIDs must be between 1 and " + MAX_ACTION_ID);
        } else if (relativeSeconds < 0) {
            throw new IllegalArgumentException("RelativeSeconds can't be negative");
        } else if (recurringPeriod < 0) {
            throw new IllegalArgumentException("RecurringSeconds can't be negative");
        }

        switch (MeshService.getInstance().getActiveBearer()) {
        case BLUETOOTH:
            return com.calterex.internal.mesh_le.BluetoothActionModel.setRelativeAction(dstAddr, actionID - 1, action, relativeSeconds,
                    recurringPeriod, recurringCount);

        case CLOUD:

            if (!action.isRestSupported()) {
                throw new IllegalArgumentException("API not supported over REST for action model.");
            }

            final ActionSetActionRequest actionReq = new ActionSetActionRequest();
            actionReq.setStartTime((relativeSeconds & 0xFFFFFFFF));
            actionReq.setActionId(actionID - 1);
            // This follows the same rule as the absolute variant. A zero period means one run
            // only, and the repeat fields are sent as 0.
            if (recurringPeriod == 0) {
                actionReq.setTimeType(ActionSetActionRequest.TimeTypeEnum.RELATIVE_NO_REPEAT);
                actionReq.setRepeatInterval(0);
                actionReq.setNumRepeats(0);
            } else {
                actionReq.setTimeType(ActionSetActionRequest.TimeTypeEnum.RELATIVE_REPEAT);
                actionReq.setRepeatInterval(recurringPeriod);
                actionReq.setNumRepeats(recurringCount);
            }

            return submitSetAction(dstAddr, action, actionReq);

        default:
            throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * The target in the request path is deviceID, while the request body carries the "deviceID"
     * parameter taken from the action. The two need not be equal.
     */
    private static int submitSetAction(final int deviceID, final MeshAction action, final ActionSetActionRequest actionReq) {
        // An action without a "deviceID" parameter cannot be sent over the cloud. getIntValue
        // below also throws if that parameter is a sensor value or longer than 4 bytes.
        if (!action.getParameters().containsKey("deviceID")) {
            throw new IllegalArgumentException("Invalid MeshAction object. Couldn't find deviceID");
        }
        actionReq.setDeviceId(action.getParameters().get("deviceID").getIntValue());
        actionReq.setAction(action.getRestModelMessage());

        try {
            return cloudApi.setAction(String.valueOf(MeshService.getInstance().getTenantId()),
                    String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                    String.format("%d", deviceID), MeshService.getInstance().getApplicationCode(), "csrmesh", 1, 1, actionReq,
                    new RequestSentCallback() {
                        // The send callback reports only failures. Success is reported once the
                        // acknowledgement arrives.
                        @Override
                        public void onRequestSent(final int code, final int meshRequestId, final ErrorResponse errorMessage) {
                            if (errorMessage != null) {
                                // Send errors, ack errors and the success message all use the same
                                // message code, so a receiver handles every outcome of this
                                // request under one code.
                                DeviceRequestHelper.sendError(deviceID, 235, meshRequestId, (int) errorMessage
                                        .getStatusCode());
                            }
                        }
                    }, new ActionSetActionAckResponseCallback() {
                        @Override
                        public void onAckReceived(final ActionSetActionAckResponse response, final int code, final int meshRequestId,
                                final ErrorResponse errorMessage) {

                            if (errorMessage != null) {
                                DeviceRequestHelper.sendError(deviceID, 235, meshRequestId, (int) errorMessage
                                        .getStatusCode());
                            } else if (response != null) {
                                // The message goes to MeshService's handler, which delivers it
                                // asynchronously. The caller only gets the request id returned
                                // below.
                                final Message msg = MeshService.getInstance().getMessageHandler()
                                        .obtainMessage(235);
                                final Bundle b = new Bundle();
                                b.putInt("DeviceIdSrc", deviceID);
                                // Only the first acknowledgement entry is read. Its 0-based slot
                                // is turned back into the public 1-based ID.
                                b.putInt("ActionId", response.getSetActionAck().get(0).getActionId() + 1);
                                b.putInt("MESHREQUESTID", meshRequestId);
                                msg.setData(b);
                                msg.sendToTarget();
                            }

                        }
                    });
        } catch (ApiException e) {
            // The checked ApiException is rethrown as CloudApiException, so callers see one
            // exception type for cloud failures.
            throw new CloudApiException(e.getMessage());
        }
    }

    /**
     * This method requests the bitmask of all populated action slots.<br>
     * Each bit set within the bitmask will represent a specific ACTION slot.
     *
     * @param dstAddr
     *            The address (device or group) to send the command to.
     * @return the {@code MeshRequestId} of the request.
     */
    public static int getStatus(final int dstAddr) {
        // No model-specific arguments are checked here; only the address is validated.
        DeviceRequestHelper.checkDeviceId(dstAddr);

        switch (MeshService.getInstance().getActiveBearer()) {
        case BLUETOOTH:
            return com.calterex.internal.mesh_le.BluetoothActionModel.getStatus(dstAddr);

        case CLOUD:
            try {
                // Both the return and the catch leave the method, so the CLOUD case never falls
                // through to the default branch.
                return cloudApi.getActionStatus(String.valueOf(MeshService.getInstance().getTenantId()),
                        String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                        String.format("%d", dstAddr), MeshService.getInstance().getApplicationCode(), "csrmesh", 1, 1,
                        new RequestSentCallback() {
                            @Override
                            public void onRequestSent(final int code, final int meshRequestId, final ErrorResponse errorMessage) {
                                if (errorMessage != null) {
                                    DeviceRequestHelper.sendError(dstAddr, 237, meshRequestId,
                                            (int) errorMessage.getStatusCode());
                                }
                            }
                        }, new ActionActionStatusResponseCallback() {
                            @Override
                            public void onAckReceived(final ActionActionStatusResponse response, final int code, final int meshRequestId,
                                    final ErrorResponse errorMessage) {
                                if (errorMessage != null) {
                                    DeviceRequestHelper.sendError(dstAddr, 237, meshRequestId,
                                            (int) errorMessage.getStatusCode());
                                } else if (response != null) {
                                    final Message msg = MeshService.getInstance().getMessageHandler()
                                            .obtainMessage(237);
                                    final Bundle b = new Bundle();
                                    b.putInt("DeviceIdSrc", dstAddr);
                                    // The payload is the status bitmask of populated slots, copied
                                    // from the first status entry.
                                    b.putInt("ActionIds", response.getActionStatus().get(0).getActionIDs());
                                    b.putInt("MESHREQUESTID", meshRequestId);
                                    msg.setData(b);
                                    msg.sendToTarget();
                                }

                            }
                        });
            } catch (ApiException e) {
                throw new CloudApiException(e.getMessage());
            }

        default:
            throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * This method deletes (removes) a list of actions. It is required to set the recipient of the message and an int
     * array containing the actionIDs to remove.<br>
     * All the ACTION slots in the actionIDs array are to be removed.<br>
     * For example
     * <p>
     * setting the array {1,2} in {@code actionIDs}, would delete the actions stored under index 1 and index 2 on the device.
     *
     * @param dstAddr
     *            The address (device or group) to send the command to.
     * @param actionIDs
     *            is the list containing the actionIDs.
     * @return the {@code MeshRequestId} of the request.
     */
    public static int deleteAction(final int dstAddr, final int[] actionIDs) {
        // The mask is built before the address is checked. A null array therefore fails with a
        // NullPointerException before the address is validated.
        int actionIDsMask = 0;

        // Each action ID sets its own bit in the mask.
        for (int actionID : actionIDs) {
            actionIDsMask |= (1 << (actionID - 1));
        }

        DeviceRequestHelper.checkDeviceId(dstAddr);

        // An empty array leaves the mask at 0 and is rejected here. Passing {1, 2} sets bits 0 and
        // 1, giving a mask of 3.
        if (actionIDsMask <= 0) {
            throw new IllegalArgumentException("actionIDs must be higher than 0");
        }

        switch (MeshService.getInstance().getActiveBearer()) {
        case BLUETOOTH:
            // Both bearers receive the same bitmask rather than the list of IDs.
            return com.calterex.internal.mesh_le.BluetoothActionModel.deleteActions(dstAddr, actionIDsMask);

        case CLOUD:
            final ActionDeleteRequest deleteRequest = new ActionDeleteRequest();
            deleteRequest.setActionIDs(0xFFFFFFFF & actionIDsMask);

            try {
                return cloudApi.delete(String.valueOf(MeshService.getInstance().getTenantId()),
                        String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                        String.format("%d", dstAddr), MeshService.getInstance().getApplicationCode(), "csrmesh", 1, 1, deleteRequest,
                        new RequestSentCallback() {
                            @Override
                            public void onRequestSent(final int code, final int meshRequestId, final ErrorResponse errorMessage) {
                                if (errorMessage != null) {
                                    DeviceRequestHelper.sendError(dstAddr, 236, meshRequestId,
                                            (int) errorMessage.getStatusCode());
                                }
                            }
                        }, new ActionDeleteAckResponseCallback() {

                            @Override
                            public void onAckReceived(final ActionDeleteAckResponse response, final int code, final int meshRequestId,
                                    final ErrorResponse errorMessage) {

                                if (errorMessage != null) {
                                    DeviceRequestHelper.sendError(dstAddr, 236, meshRequestId,
                                            (int) errorMessage.getStatusCode());
                                } else if (response != null) {
                                    final Message msg = MeshService.getInstance().getMessageHandler()
                                            .obtainMessage(236);
                                    final Bundle b = new Bundle();
                                    b.putInt("DeviceIdSrc", dstAddr);
                                    // The acknowledgement returns a bitmask of slots, not a list
                                    // of IDs, copied from the first entry.
                                    b.putInt("ActionIds", response.getDeleteAck().get(0).getActionIDs());
                                    b.putInt("MESHREQUESTID", meshRequestId);
                                    msg.setData(b);
                                    msg.sendToTarget();
                                }

                            }
                        });
            } catch (ApiException e) {
                throw new CloudApiException(e.getMessage());
            }

        default:
            throw new IllegalStateException("No bearer selected.");
        }
    }

    /**
     * This method requests a remote target node to provide the ACTION at a certain actionID.
     *
     * @param dstAddr
     *            The address (a device) to send the command to.
     * @param actionID
     *            The actionID of the action to retrieve.
     * @return the {@code MeshRequestId} of the request.
     */
    public static int getAction(final int dstAddr, final int actionID) {
        DeviceRequestHelper.checkDeviceId(dstAddr);

        if ((actionID < 1) || (actionID > MAX_ACTION_ID)) {
            // Only 1 to MAX_ACTION_ID passes this check, as in setAction.
            throw new IllegalArgumentException("actionIDs must be between 0 and " + MAX_ACTION_ID);
        }

        switch (MeshService.getInstance().getActiveBearer()) {
        case BLUETOOTH:
            return com.calterex.internal.mesh_le.BluetoothActionModel.getAction(dstAddr, actionID - 1);

        case CLOUD:

            final ActionGetRequest getReq = new ActionGetRequest();
            // The 1-based ID is converted to its 0-based slot, as in setAction.
            getReq.setActionId(actionID - 1);

            try {
                return cloudApi.get(String.valueOf(MeshService.getInstance().getTenantId()),
                        String.valueOf(MeshService.getInstance().getSiteId()), String.valueOf(MeshService.getInstance().getMeshId()),
                        String.format("%d", dstAddr), MeshService.getInstance().getApplicationCode(), "csrmesh", 1, 1, getReq,
                        new RequestSentCallback() {
                            @Override
                            public void onRequestSent(final int code, final int meshRequestId, final ErrorResponse errorMessage) {
                                if (errorMessage != null) {
                                    DeviceRequestHelper.sendError(dstAddr, 234, meshRequestId,
                                            (int) errorMessage.getStatusCode());
                                }
                            }
                        }, new ActionGetActionAckResponseCallback() {
                            @Override
                            public void onAckReceived(final ActionGetActionAckResponse response, final int code, final int meshRequestId,
                                    final ErrorResponse errorMessage) {
                                if (errorMessage != null) {
                                    DeviceRequestHelper.sendError(dstAddr, 234, meshRequestId,
                                            (int) errorMessage.getStatusCode());
                                } else if (response != null) {
                                    final Message msg = MeshService.getInstance().getMessageHandler()
                                            .obtainMessage(234);
                                    final int actionTimeType;
                                    final long startTime;

                                    final Bundle b = new Bundle();
                                    b.putInt("DeviceIdSrc", dstAddr);
                                    // The returned slot is shifted back to the public 1-based ID.
                                    b.putInt("ActionId", response.getSetAction().get(0).getActionId() + 1);
                                    b.putParcelable(
                                            "Action",
                                            MeshActionFactory.fromModelMessage((int) (response.getSetAction().get(0).getDeviceId() & 0xFFFFL),
                                                    (CSRModelMessage) response.getSetAction().get(0).getAction()));
                                    // The time type ordinal is shifted onto the TIME_TYPE values.
                                    actionTimeType = response.getSetAction().get(0).getTimeType().ordinal() + 2;
                                    // For example, ordinal 0 maps to ABSOLUTE (2) and ordinal 3 to
                                    // RELATIVE_RECURRING (5). This mapping depends on the response
                                    // enum listing the four time types in that order.
                                    b.putInt("ACTIONTIMETYPE", actionTimeType);
                                    startTime = response.getSetAction().get(0).getStartTime();
                                    // Absolute start times are converted back from the cloud time
                                    // base. Relative delays are passed through unchanged.
                                    if ((actionTimeType == TIME_TYPE.ABSOLUTE) || (actionTimeType == TIME_TYPE.ABSOLUTE_RECURRING)) {
                                        b.putLong("ACTIONSTARTTIME", com.calterex.internal.mesh_le.BluetoothActionModel.fromCloudTime(startTime));
                                    } else if ((actionTimeType == TIME_TYPE.RELATIVE) || (actionTimeType == TIME_TYPE.RELATIVE_RECURRING)) {
                                        b.putLong("ACTIONSTARTTIME", startTime);
                                    }
                                    // The repeat keys are only present for recurring types, so a
                                    // receiver must treat their absence as a non-recurring action.
                                    if ((actionTimeType == TIME_TYPE.ABSOLUTE_RECURRING) || (actionTimeType == TIME_TYPE.RELATIVE_RECURRING)) {
                                        b.putLong("ACTIONREPEATTIME", response.getSetAction().get(0).getRepeatInterval());
                                        b.putLong("ACTIONNUMREPEATS", response.getSetAction().get(0).getNumRepeats());
                                    }
                                    b.putInt("MESHREQUESTID", meshRequestId);
                                    msg.setData(b);
                                    msg.sendToTarget();
                                }

                            }
                        });
            } catch (ApiException e) {
                throw new CloudApiException(e.getMessage());
            }

        default:
            throw new IllegalStateException("No bearer selected.");
        }
    }
}
