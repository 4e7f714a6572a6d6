package com.valbelix.datamodellib.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.data.Blob;

/** Stores a byte array (a device's dmKey) as a BLOB and reads it back; null stays null. */
public class ArrayToStringConverter extends TypeConverter<Blob, byte[]> {

    @Override
    public Blob getDBValue(byte[] model) {
        return model == null ? null : new Blob(model);
    }

    @Override
    public byte[] getModelValue(Blob data) {
        return data == null ? null : data.getBlob();
    }
}
