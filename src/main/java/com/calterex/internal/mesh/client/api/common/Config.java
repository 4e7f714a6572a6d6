package com.calterex.internal.mesh.client.api.common;

import com.calterex.internal.mesh.client.impl.ApiInvoker;

import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * All settings are static and shared by every caller in the process. The defaults hold until
 * setServerInfo or a setter replaces them. Each server url is kept in step with its scheme, host,
 * port and base path fields, so change a default url and its parts together.
 */
public class Config {

  /**information about http channel to be used for communication*/
  private static Channel channel = Channel.CHANNEL_GATEWAY;

  /**enum channel to identify the http channel to be used*/
  public enum Channel {

    /** channel which will use local gateway as the http end point*/
    CHANNEL_GATEWAY,

    /** channel which will use cloud(CNC) as the http end point*/
    CHANNEL_CLOUD,
  }

  /**information about the various server components for API*/
  private static String cncServerUrl = "http://null/csrmesh/cnc";
  private static String cncUriScheme = "http";
  private static String cncHost = "null";
  private static String cncPort = "";
  private static String cncBasePath = "/csrmesh/cnc";

  private static String configServerUrl = "http://null/csrmesh/config";
  private static String configUriScheme = "http";
  private static String configHost = "null";
  private static String configPort = "";
  private static String configBasePath = "/csrmesh/config";

  private static String authServerUrl = "http://null/csrmesh/security";
  private static String authUriScheme = "http";
  private static String authHost = "null";
  private static String authPort = "";
  private static String authBasePath = "/csrmesh/security";

  /**
   * The system property lcon.meshcloud.url (e.g. http://127.0.0.1:8100/csrmesh) points the three
   * components at one server, under its cnc, config and security paths; without it they keep the
   * addresses above. setServerInfo still replaces them.
   */
  static {
    String meshCloudUrl = System.getProperty("lcon.meshcloud.url");
    if (meshCloudUrl != null) {
      java.net.URI uri = java.net.URI.create(meshCloudUrl);
      String port = uri.getPort() < 0 ? "" : String.valueOf(uri.getPort());
      setServerInfo(ServerComponent.CNC, uri.getScheme(), uri.getHost(), port, uri.getPath() + "/cnc");
      setServerInfo(ServerComponent.CONFIG, uri.getScheme(), uri.getHost(), port, uri.getPath() + "/config");
      setServerInfo(ServerComponent.AUTH, uri.getScheme(), uri.getHost(), port, uri.getPath() + "/security");
    }
  }

  private static HashMap<String,X509Certificate> certificateCache = new HashMap<>();

  private static Integer minWaitingTimeAckResponse = 2;
  private static Integer maxRetryAttempts = 5;
  /**
   * 12*1000 is stored as 12000, in whatever unit the code reading getRetryInterval uses.
   */
  private static Integer retryInterval = 12*1000;

  public static Channel getChannel(){ return channel; }

  public static void setChannel(Channel channel) { Config.channel = channel; }

  /**
   * This path is fixed and is not changed by setServerInfo for any component.
   */
  public static String getBasePathSecureMessage(){
    return "/session";
  }

  /**method to get the cnc server uri scheme*/

  public static String getUriSchemeCNC() {
    return cncUriScheme;
  }

  /**method to get the host to be used in requests when communicating with CNC*/
  public static String getHostCNC() {
    return cncHost;
  }

  /**method to get the port to be used in requests when communicating with CNC*/
  public static String getPortCNC() {
    return cncPort;
  }

  /**method to get the base path to be used in requests when communicating with CNC*/
  public static String getBasePathCNC() {
    return cncBasePath;
  }

  public static String getUriSchemeCONFIG() {
    return configUriScheme;
  }

  public static String getHostCONFIG() {
    return configHost;
  }

  public static String getPortCONFIG() {
    return configPort;
  }

  public static String getBasePathCONFIG() {
    return configBasePath;
  }

  public static String getUriSchemeAUTH() {
    return authUriScheme;
  }

  public static String getHostAUTH() {
    return authHost;
  }

  public static String getPortAUTH() {
    return authPort;
  }

  public static String getBasePathAUTH() {
    return authBasePath;
  }

  /**
   * Updates the given server component's settings (null keeps the current value) and rebuilds its url.
   */
  public static void setServerInfo(ServerComponent serverComponent, String uriScheme, String host, String port,
                                   String basePath) {
    if (serverComponent == ServerComponent.CNC) {
      cncUriScheme = uriScheme != null ? uriScheme : cncUriScheme;
      cncHost = host != null ? host : cncHost;
      cncPort = port != null ? port : cncPort;
      cncBasePath = basePath != null ? basePath : cncBasePath;
      if (cncPort.length() > 0) {
        cncServerUrl = cncUriScheme + "://" + cncHost + ":" + cncPort + cncBasePath;
      } else {
        cncServerUrl = cncUriScheme + "://" + cncHost + cncBasePath;
      }
    } else if (serverComponent == ServerComponent.CONFIG) {
      configUriScheme = uriScheme != null ? uriScheme : configUriScheme;
      configHost = host != null ? host : configHost;
      configPort = port != null ? port : configPort;
      configBasePath = basePath != null ? basePath : configBasePath;
      if (configPort.length() > 0) {
        configServerUrl = configUriScheme + "://" + configHost + ":" + configPort + configBasePath;
      } else {
        configServerUrl = configUriScheme + "://" + configHost + configBasePath;
      }
    } else if (serverComponent == ServerComponent.AUTH) {
      authUriScheme = uriScheme != null ? uriScheme : authUriScheme;
      authHost = host != null ? host : authHost;
      authPort = port != null ? port : authPort;
      authBasePath = basePath != null ? basePath : authBasePath;
      if (authPort.length() > 0) {
        authServerUrl = authUriScheme + "://" + authHost + ":" + authPort + authBasePath;
      } else {
        authServerUrl = authUriScheme + "://" + authHost + authBasePath;
      }
    }
  }

  /**
   * method to get the url of the cnc server api
   */
  public static String getCNCServerUrl() {
    return cncServerUrl;
  }

  public static String getCONFIGServerUrl() {
    return configServerUrl;
  }

  public static String getAUTHServerUrl() {
    return authServerUrl;
  }

  /**
   * There is no range check here; any Integer, including null, is stored as given, and the same
   * holds for the two setters below.
   */
  public static void setRetryInterval(Integer interval) {
    retryInterval = interval;
  }

  public static Integer getRetryInterval() {
    return retryInterval;
  }

  public static void setMinWaitingTimeAckResponse(Integer minTime) {
    minWaitingTimeAckResponse = minTime;
  }

  public static Integer getMinWaitingTimeAckResponse() {
    return minWaitingTimeAckResponse;
  }

  public static void setMaxRetryAttempts(Integer retryCount) {
    maxRetryAttempts = retryCount;
  }

  public static Integer getMaxRetryAttempts() {
    return maxRetryAttempts;
  }

  /**
   * Nothing is stored in Config. The header goes straight to the shared ApiInvoker instance.
   */
  public static void addExtraHeader(String name, String value) {
    ApiInvoker.getInstance().addDefaultHeader(name, value);
  }

  public enum ServerComponent {
    CNC,
    CONFIG,
    AUTH
  }
}
