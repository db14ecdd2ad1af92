/*
 * Adds nothing of its own to ApiDataSource and inherits all its behaviour.
 */
package com.zensaza.app.ui.main;

import com.zensaza.app.api.ApiDataSource;

public class MainDataSource extends ApiDataSource {
}
