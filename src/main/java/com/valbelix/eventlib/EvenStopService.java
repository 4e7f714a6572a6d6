/*
 * Stateless class with no fields; an instance carries meaning only through its type.
 */
package com.valbelix.eventlib;

public class EvenStopService {

  public EvenStopService() {
  }
}
