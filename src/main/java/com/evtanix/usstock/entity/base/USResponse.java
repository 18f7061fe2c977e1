package com.evtanix.usstock.entity.base;

/**
 * The same Gson envelope as HXResponse, for the calls whose callbacks name it so.
 */
public class USResponse<T> extends HXResponse<T> {
}
