package com.zenbetia.sys;

//字符串类
public class vstring extends vector<String> {

}
