/*
 * Maps the layout resource ids and view tags of the audio call and video call screens to their
 * binding classes for Android data binding. getDataBinder turns a resource id into a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and then builds the
 * matching binding. getLayoutId does the reverse, from a tag string back to a resource id, through
 * InnerLayoutIdLookup. collectDependencies adds the base adapters mapper from the data binding
 * library.
 */
package com.lanmeza.mqttchat.modules.visio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmeza.mqttchat.modules.visio.databinding.MqttchatActivityAudioCallBindingImpl;
import com.lanmeza.mqttchat.modules.visio.databinding.MqttchatActivityVideoCallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stands
   * for a layout not listed here.
   */
  private static final int LAYOUT_MQTTCHATACTIVITYAUDIOCALL = 1;

  private static final int LAYOUT_MQTTCHATACTIVITYVIDEOCALL = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_activity_audio_call, LAYOUT_MQTTCHATACTIVITYAUDIOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mqttchat_activity_video_call, LAYOUT_MQTTCHATACTIVITYVIDEOCALL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.mqttchat_activity_video_call gives 2, while any unlisted id gives 0
    // and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view whose layout is listed but that has no tag throws RuntimeException instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MQTTCHATACTIVITYAUDIOCALL: {
          // The tag must equal the "_0" key exactly; any other tag throws
          // IllegalArgumentException, and the message includes the received tag.
          if ("layout/mqttchat_activity_audio_call_0".equals(tag)) {
            return new MqttchatActivityAudioCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_activity_audio_call is invalid. Received: " + tag);
        }
        case  LAYOUT_MQTTCHATACTIVITYVIDEOCALL: {
          if ("layout/mqttchat_activity_video_call_0".equals(tag)) {
            return new MqttchatActivityVideoCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mqttchat_activity_video_call is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag returns 0, the same value used for an absent layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Check for case when an array of views is empty or when null is passed
    if(views == null || views.length == 0) {
      return null;
    }
    // After the tag check, the method returns null for every layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder accepts, so a tag that passes there
     * resolves here.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/mqttchat_activity_audio_call_0", com.lanmeza.mqttchat.modules.visio.R.layout.mqttchat_activity_audio_call);
      sKeys.put("layout/mqttchat_activity_video_call_0", com.lanmeza.mqttchat.modules.visio.R.layout.mqttchat_activity_video_call);
    }
  }
}
