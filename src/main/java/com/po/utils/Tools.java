package com.po.utils;

/**
 * 工具类
 * 
 */
public class Tools {
}
