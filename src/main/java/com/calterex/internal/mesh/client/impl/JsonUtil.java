package com.calterex.internal.mesh.client.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The two Jackson mappers of the REST client. Both read answers that carry keys a class does not
 * know. The plain mapper writes every property, so the action of an ActionSetActionRequest keeps
 * its "modelname" and "messagename"; the ignorance serializer leaves those two names out, as
 * every other request goes out without them.
 */
public final class JsonUtil {

    private static final ObjectMapper jsonMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private static final ObjectMapper ignoranceSerializerJsonMapper = jsonMapper.copy()
            .addMixIn(com.calterex.internal.mesh.client.api.model.CSRModelMessage.class, ModelNamesIgnored.class);

    @com.fasterxml.jackson.annotation.JsonIgnoreProperties({"modelname", "messagename"})
    private abstract static class ModelNamesIgnored {
    }

    private JsonUtil() {
    }

    public static ObjectMapper getJsonMapper() {
        return jsonMapper;
    }

    public static ObjectMapper getIgnoranceSerializerJsonMapper() {
        return ignoranceSerializerJsonMapper;
    }
}
