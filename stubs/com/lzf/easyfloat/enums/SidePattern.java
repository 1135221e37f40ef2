// Replacement for the EasyFloat library, not served here: where a float settles when let go.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** On the nearer left or right edge. */
    RESULT_HORIZONTAL
}
