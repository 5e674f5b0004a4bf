/*
 * Defines an Android activity that takes all its behavior unchanged from Flutter's
 * FlutterActivity.
 */
package com.peldevel.wiki8

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
