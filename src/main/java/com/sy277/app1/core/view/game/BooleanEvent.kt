package com.sy277.app1.core.view.game

/** A tab switch of the card list: true is the left (normal) tab. */
class BooleanEvent(val toLeft: Boolean)
