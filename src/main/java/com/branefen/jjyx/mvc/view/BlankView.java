/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.branefen.jjyx.mvc.view;

class BlankView {
}
