/*
 * Empty public class that declares no fields or methods.
 */
package com.taldario.androidegret;

public class EgretRuntimeInterfaceHelper{
}
