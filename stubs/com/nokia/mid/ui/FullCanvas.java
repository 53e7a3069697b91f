/*
 * Stand-in for Nokia UI's com.nokia.mid.ui.FullCanvas, which no registry serves. It holds only
 * what MenuCanvas uses: a canvas that goes full screen, and three key codes with the values
 * MicroEmulator's default phone sends.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Nokia's FullCanvas throws IllegalStateException from addCommand, since it takes no commands;
 * this stub inherits Canvas's addCommand, so commands can be added.
 */
public abstract class FullCanvas extends Canvas {
    public static final int KEY_UP_ARROW = -1;
    public static final int KEY_DOWN_ARROW = -2;
    public static final int KEY_SOFTKEY1 = -6;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
