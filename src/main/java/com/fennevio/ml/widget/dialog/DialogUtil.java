package com.fennevio.ml.widget.dialog;

/**
 * 显示框
 * 
 */
public class DialogUtil {
}
