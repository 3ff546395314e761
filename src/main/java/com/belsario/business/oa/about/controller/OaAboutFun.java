/*
 * Adds nothing to NewOaAboutFun and shares its static pages list.
 */
package com.belsario.business.oa.about.controller;

import com.belsario.business.newoa.set.controller.NewOaAboutFun;

public class OaAboutFun extends NewOaAboutFun {
}
