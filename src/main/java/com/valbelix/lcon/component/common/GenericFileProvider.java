/*
 * Subclasses FileProvider without adding or overriding any behavior.
 */
package com.valbelix.lcon.component.common;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
