/*
 * MeshAction stores a device id, a message class name and a JSON body. A model message is encoded
 * with the shared JSON mapper. It is rebuilt on demand by loading the class by name and reading
 * the JSON back into it. The parcel writes the three fields in the same order the CREATOR reads
 * them.
 */
package com.calterex.ixteno;

import android.os.Parcel;
import android.os.Parcelable;

import com.calterex.internal.mesh.client.api.model.CSRModelMessage;
import com.calterex.internal.mesh.client.impl.JsonUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A model message that a device stores and runs later (see ActionModelApi): the target device
 * and the message, kept as its class name and JSON body so that it travels over both bearers.
 */
public class MeshAction implements Parcelable {

    /**
     * The same mapper encodes and decodes, so a message read back is built with the settings that
     * wrote it.
     */
    private static final ObjectMapper MAPPER = JsonUtil.getJsonMapper();

    private final int deviceId;
    private final String messageClass;
    private final String messageJson;

    /**
     * This constructor takes the values as they are, without checks. The CREATOR uses it to
     * rebuild a MeshAction from a parcel.
     */
    MeshAction(int deviceId, String messageClass, String messageJson) {
        this.deviceId = deviceId;
        this.messageClass = messageClass;
        this.messageJson = messageJson;
    }

    MeshAction(int deviceId, CSRModelMessage message) {
        this.deviceId = deviceId;
        this.messageClass = message.getClass().getName();
        try {
            // An encoding failure becomes an unchecked IllegalArgumentException, so callers need
            // no try block.
            this.messageJson = MAPPER.writeValueAsString(message);
        } catch (IOException e) {
            throw new IllegalArgumentException("Model message can't be encoded.", e);
        }
    }

    int getDeviceId() {
        return deviceId;
    }

    String getMessageClass() {
        return messageClass;
    }

    String getMessageJson() {
        return messageJson;
    }

    public Map<String, ActionParameter> getParameters() {
        Map<String, ActionParameter> parameters = new HashMap<>();
        // The id is stored in two bytes, low byte first, e.g. 0x1234 gives {0x34, 0x12}.
        parameters.put("deviceID", new ActionParameter(new byte[]{(byte) deviceId, (byte) (deviceId >> 8)}, 2, 1));
        return parameters;
    }

    /** True when the message is a REST model message class that can be rebuilt. */
    public boolean isRestSupported() {
        // This builds and then discards a full message just to answer the question.
        return getRestModelMessage() != null;
    }

    public CSRModelMessage getRestModelMessage() {
        try {
            // The class is loaded without running its static initializers. asSubclass throws
            // ClassCastException when the named class is not a CSRModelMessage. Each call returns
            // a new message object.
            return MAPPER.readValue(messageJson, Class.forName(messageClass, false, MeshAction.class.getClassLoader())
                    .asSubclass(CSRModelMessage.class));
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // An unknown class, a wrong type and unreadable JSON all give null instead of an
            // exception.
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeString(messageClass);
        dest.writeString(messageJson);
    }

    public static final Creator<MeshAction> CREATOR = new Creator<MeshAction>() {
        @Override
        public MeshAction createFromParcel(Parcel in) {
            return new MeshAction(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public MeshAction[] newArray(int size) {
            return new MeshAction[size];
        }
    };
}
