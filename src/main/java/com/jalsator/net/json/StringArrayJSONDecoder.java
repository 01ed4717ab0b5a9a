package com.jalsator.net.json;

/**
 * Decoder for JSON arrays of strings. OmnitureConfigJSONDecoder holds one but reads no arrays, so
 * it has no members yet.
 */
public class StringArrayJSONDecoder
{
}
