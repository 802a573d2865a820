/*
 * Declares a view model typed by DownloadRepository, passing BaseApp.mInstance to its base
 * constructor.
 */
package com.sy277.app.core.view.game

import com.sy277.app.BaseApp
import com.sy277.base.AbsViewModel

class DownloadVM : AbsViewModel<DownloadRepository>(BaseApp.mInstance)
