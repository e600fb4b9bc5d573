package com.ralvavio.hzf.api.services;

/**
 * Empty class with no fields or methods.
 */
class BasicParamsInterceptor$1 {
}
