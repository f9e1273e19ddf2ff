package com.fenvatec.ksbao.network;

/**
 * A general request service for URLs that have no request class of their own.
 */
public class ApiService extends BaseRequest {
}
