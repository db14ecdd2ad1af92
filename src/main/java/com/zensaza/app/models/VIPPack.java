package com.zensaza.app.models;

/**
 * A VIP offer: the same shape and JSON names as a top bar pack.
 */
public class VIPPack extends TopBarPack {
}
