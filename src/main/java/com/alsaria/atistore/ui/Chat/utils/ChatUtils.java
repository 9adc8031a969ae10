package com.alsaria.atistore.ui.Chat.utils;

import android.app.NotificationManager;
import android.content.Context;

public class ChatUtils {

    NotificationManager notificationManager;

  public ChatUtils(Context context){
      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }


  // An id of -1 also clears every notification of the app
  public void removeNotification(long id){
      notificationManager.cancel((int)id);

      if (id == -1 )
      notificationManager.cancelAll();
  }


}
