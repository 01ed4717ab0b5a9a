package com.zenritec.anything.events;

/**
 * Posted when the content web view starts loading a page.
 */
public class ContentBeginLoadEvent
{
}
