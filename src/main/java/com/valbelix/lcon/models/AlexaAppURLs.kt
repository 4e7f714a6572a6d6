/*
 * Pairs a URL with a type string, both starting out empty.
 */
package com.valbelix.lcon.models

class AlexaAppURLs {

    var type: String = ""

    // alexa url
    var url: String = ""

}
