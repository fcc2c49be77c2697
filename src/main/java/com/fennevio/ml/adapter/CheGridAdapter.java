package com.fennevio.ml.adapter;

/**
 * 教练车辆照片的格子适配器（教练详情页只声明了它，照片条由详情页自己加载）
 */
public class CheGridAdapter {
}
