/*
 * Declares an empty marker class with no tags or members.
 */
package com.zenvevel.contact.config

class EventBusTags
