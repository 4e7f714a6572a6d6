/*
 * Holds one Bluetooth device as an Android BluetoothDevice together with an RSSI reading, a float
 * average and connection and BLE-on flags. The fields are reached only through the constructors
 * and the getters and setters; there is no getter-free state and no logic beyond storing values.
 */
package com.valbelix.datamodellib.model;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
	private int rssi;
	private BluetoothDevice bluetoothDevice;
	private float avg;
	private boolean connected;
	/**
	 * Starts true, and the no-argument and four-argument constructors leave it that way; only the
	 * five-argument constructor or setBleOn can make it false.
	 */
	private boolean bleOn = true;

	public BleDevice() {
	}

	public BleDevice(int rssi, BluetoothDevice bluetoothDevice, float avg,
			boolean connected) {
		super();
		this.rssi = rssi;
		this.bluetoothDevice = bluetoothDevice;
		this.avg = avg;
		this.connected = connected;
	}

	public BleDevice(int rssi, BluetoothDevice bluetoothDevice, float avg,
			boolean connected, boolean bleOn) {
		super();
		this.rssi = rssi;
		this.bluetoothDevice = bluetoothDevice;
		this.avg = avg;
		this.connected = connected;
		this.bleOn = bleOn;

	}

	public boolean isConnected() {
		return connected;
	}

	public void setAvg(float avg) {
		this.avg = avg;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}

	public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
		this.bluetoothDevice = bluetoothDevice;
	}

	public float getAvg() {
		return avg;
	}

	public boolean isBleOn() {
		return bleOn;
	}

	public void setBleOn(boolean bleOn) {
		this.bleOn = bleOn;
	}

}
