package com.peldevel.app;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest
{

    public final static class permission
    {
        public final static String JPUSH_MESSAGE = "com.peldevel.app.permission.JPUSH_MESSAGE";
    }
}
