package com.sy277.app1.model.game

/** The tab row at the top of the card list. */
class GameCardTitleVo
