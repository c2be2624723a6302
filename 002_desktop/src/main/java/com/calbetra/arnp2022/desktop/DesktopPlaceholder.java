package com.calbetra.arnp2022.desktop;

/**
 * Empty placeholder class of the desktop module.
 */
public class DesktopPlaceholder {
}
