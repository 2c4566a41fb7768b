package org.cyvirix.lib.border.res;

import org.cyvirix.lib.resource.WBRes;

/** The border resource that WBBorderViewProcess shows. */
public class BorderResource extends WBRes {
}
