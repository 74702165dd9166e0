/*
 * An empty data holder with no fields or methods.
 */
package com.lornetor.rwmbusiness.data;

public class ServiceListData {
}
