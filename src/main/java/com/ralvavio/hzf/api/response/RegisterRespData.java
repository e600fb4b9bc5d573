/*
 * Adds no fields to BaseRespData.
 */
package com.ralvavio.hzf.api.response;

import com.ralvavio.hzf.api.services.BaseRespData;

public class RegisterRespData extends BaseRespData {
}
