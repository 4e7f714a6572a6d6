package com.valbelix.lcon;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.valbelix.lcon";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "2.11.7.2";

  public static final String apiEndpointUrl = System.getProperty("lcon.api.url", "https://iot-backend.example/api/");

  public static final String tokenEndpointUrl = System.getProperty("lcon.token.url", "https://iot-backend.example/oauth/");
  public static final String wifiDeviceBaseUrl = System.getProperty("lcon.wifidevice.url", "http://192.168.7.1/api/");
  public static final String passPhrase = "<PASS_PHRASE>";
  public static final String prodHostName = "iot-backend.example";
  public static final String prodPin = "sha256/lJhEvKfYoSletZ4xJSXaZYP61VAnDLT2cS09IA3MN6A=";
  public static final String localImagesFolder = "LuminousPics";
  public static final String firmWareHost = System.getProperty("lcon.firmware.host", "192.168.7.1");

}
