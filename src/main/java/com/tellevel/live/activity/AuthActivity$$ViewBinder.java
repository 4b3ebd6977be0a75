/*
 * Connects AuthActivity's fields and click handling to its layout. For each layout id it finds the
 * view in the source, casts it to the field's declared type and stores it on the target. For the
 * clickable views it also installs a listener that forwards to target.onClick(View). bind must run
 * before the activity touches any bound field, and unbind afterwards drops those references. Every
 * lookup is required, so the layout must contain each id. All listeners share the one handler on
 * the target, which tells the views apart by id.
 */
package com.tellevel.live.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Generic over T, so the same binder also serves a subclass of AuthActivity. The fields it writes
 * cannot be private, because this class assigns them directly from the same package.
 */
public class AuthActivity$$ViewBinder<T extends com.tellevel.live.activity.AuthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in layout order. The first missing or mistyped view throws from the Finder,
   * and the fields after it are not assigned.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup. Each listener gets its view from the click
    // argument rather than from this variable, so reassigning it later does not affect listeners
    // already installed.
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted text only feeds
    // the error message, naming the field, and the method too when a listener is also expected.
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    // castView casts to the field's declared type, a TextView here. If the layout uses an
    // incompatible widget class, it fails with a message built from the same text.
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.ll_auth_friststep, "field 'll_auth_friststep'");
    target.ll_auth_friststep = finder.castView(view, R.id.ll_auth_friststep, "field 'll_auth_friststep'");
    // Views that are both a field and a click source carry both names in the lookup message. A
    // missing view therefore reports that the onClick binding is affected as well.
    view = finder.findRequiredView(source, R.id.auth_img_mainface, "field 'auth_img_mainface' and method 'onClick'");
    target.auth_img_mainface = finder.castView(view, R.id.auth_img_mainface, "field 'auth_img_mainface'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the first one has
    // been handled on the main thread. A quick double tap on, for example, the third-step submit
    // button therefore reaches onClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // target is the final parameter captured by the anonymous listener. The click is passed
          // through with its view, and AuthActivity.onClick switches on view.getId().
          target.onClick(v);
        }
      });
    // Each photo slot gets its own listener instance, all forwarding to the same onClick. There
    // the activity sets currMorePic to record which of the three slots the picked image fills.
    view = finder.findRequiredView(source, R.id.auth_img_pic1, "field 'auth_img_pic1' and method 'onClick'");
    target.auth_img_pic1 = finder.castView(view, R.id.auth_img_pic1, "field 'auth_img_pic1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_img_pic2, "field 'auth_img_pic2' and method 'onClick'");
    target.auth_img_pic2 = finder.castView(view, R.id.auth_img_pic2, "field 'auth_img_pic2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_img_pic3, "field 'auth_img_pic3' and method 'onClick'");
    target.auth_img_pic3 = finder.castView(view, R.id.auth_img_pic3, "field 'auth_img_pic3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_btn_firststep, "field 'auth_btn_firststep' and method 'onClick'");
    target.auth_btn_firststep = finder.castView(view, R.id.auth_btn_firststep, "field 'auth_btn_firststep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Step containers like this one are bound as fields only, with no listener, because the
    // activity just toggles their visibility.
    view = finder.findRequiredView(source, R.id.ll_auth_secondstep, "field 'll_auth_secondstep'");
    target.ll_auth_secondstep = finder.castView(view, R.id.ll_auth_secondstep, "field 'll_auth_secondstep'");
    // The nickname EditText gets a click listener even though the forwarded click reaches a case
    // in onClick that does nothing. Typing into the field is handled by the EditText itself.
    view = finder.findRequiredView(source, R.id.auth_et_nick, "field 'auth_et_nick' and method 'onClick'");
    target.auth_et_nick = finder.castView(view, R.id.auth_et_nick, "field 'auth_et_nick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // auth_et_sex gets a field but no listener from this binder, even though AuthActivity.onClick
    // lists a case for its id.
    view = finder.findRequiredView(source, R.id.auth_et_sex, "field 'auth_et_sex'");
    target.auth_et_sex = finder.castView(view, R.id.auth_et_sex, "field 'auth_et_sex'");
    view = finder.findRequiredView(source, R.id.auth_et_age, "field 'auth_et_age' and method 'onClick'");
    target.auth_et_age = finder.castView(view, R.id.auth_et_age, "field 'auth_et_age'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_city, "field 'auth_et_city' and method 'onClick'");
    target.auth_et_city = finder.castView(view, R.id.auth_et_city, "field 'auth_et_city'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_tag, "field 'auth_et_tag' and method 'onClick'");
    target.auth_et_tag = finder.castView(view, R.id.auth_et_tag, "field 'auth_et_tag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_signatrue, "field 'auth_et_signatrue' and method 'onClick'");
    target.auth_et_signatrue = finder.castView(view, R.id.auth_et_signatrue, "field 'auth_et_signatrue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_skill, "field 'auth_et_skill' and method 'onClick'");
    target.auth_et_skill = finder.castView(view, R.id.auth_et_skill, "field 'auth_et_skill'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_phonenum, "field 'auth_et_phonenum' and method 'onClick'");
    target.auth_et_phonenum = finder.castView(view, R.id.auth_et_phonenum, "field 'auth_et_phonenum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_high, "field 'auth_et_high' and method 'onClick'");
    target.auth_et_high = finder.castView(view, R.id.auth_et_high, "field 'auth_et_high'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_weight, "field 'auth_et_weight' and method 'onClick'");
    target.auth_et_weight = finder.castView(view, R.id.auth_et_weight, "field 'auth_et_weight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_et_constellation, "field 'auth_et_constellation' and method 'onClick'");
    target.auth_et_constellation = finder.castView(view, R.id.auth_et_constellation, "field 'auth_et_constellation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The second-step button's click triggers form validation in onClick. Debouncing keeps a
    // double tap from running that validation and its toasts twice.
    view = finder.findRequiredView(source, R.id.auth_btn_secondstep, "field 'auth_btn_secondstep' and method 'onClick'");
    target.auth_btn_secondstep = finder.castView(view, R.id.auth_btn_secondstep, "field 'auth_btn_secondstep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The invite-code field is only read when step two is validated, so it is bound without click
    // forwarding.
    view = finder.findRequiredView(source, R.id.auth_et_invite, "field 'auth_et_invite'");
    target.auth_et_invite = finder.castView(view, R.id.auth_et_invite, "field 'auth_et_invite'");
    view = finder.findRequiredView(source, R.id.ll_auth_thirdstep, "field 'll_auth_thirdstep'");
    target.ll_auth_thirdstep = finder.castView(view, R.id.ll_auth_thirdstep, "field 'll_auth_thirdstep'");
    view = finder.findRequiredView(source, R.id.auth_checkbox, "field 'auth_checkbox' and method 'onClick'");
    target.auth_checkbox = finder.castView(view, R.id.auth_checkbox, "field 'auth_checkbox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_img_face, "field 'auth_img_face' and method 'onClick'");
    target.auth_img_face = finder.castView(view, R.id.auth_img_face, "field 'auth_img_face'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_img_video, "field 'auth_img_video' and method 'onClick'");
    target.auth_img_video = finder.castView(view, R.id.auth_img_video, "field 'auth_img_video'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The third-step submit is throttled in onClick as well, by the time since the last cancelled
    // upload, in addition to this debouncing.
    view = finder.findRequiredView(source, R.id.auth_btn_thirdstep, "field 'auth_btn_thirdstep' and method 'onClick'");
    target.auth_btn_thirdstep = finder.castView(view, R.id.auth_btn_thirdstep, "field 'auth_btn_thirdstep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_auth_fail, "field 'll_auth_fail'");
    target.ll_auth_fail = finder.castView(view, R.id.ll_auth_fail, "field 'll_auth_fail'");
    // Within the result panels, only tv_auth_again and tv_auth_success get listeners. The panels
    // themselves are only visibility targets.
    view = finder.findRequiredView(source, R.id.tv_auth_again, "field 'tv_auth_again' and method 'onClick'");
    target.tv_auth_again = finder.castView(view, R.id.tv_auth_again, "field 'tv_auth_again'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_auth_normal, "field 'll_auth_normal'");
    target.ll_auth_normal = finder.castView(view, R.id.ll_auth_normal, "field 'll_auth_normal'");
    view = finder.findRequiredView(source, R.id.ll_auth_now, "field 'll_auth_now'");
    target.ll_auth_now = finder.castView(view, R.id.ll_auth_now, "field 'll_auth_now'");
    view = finder.findRequiredView(source, R.id.ll_auth_success, "field 'll_auth_success'");
    target.ll_auth_success = finder.castView(view, R.id.ll_auth_success, "field 'll_auth_success'");
    view = finder.findRequiredView(source, R.id.tv_auth_success, "field 'tv_auth_success' and method 'onClick'");
    target.tv_auth_success = finder.castView(view, R.id.tv_auth_success, "field 'tv_auth_success'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_auth_finish, "field 'll_auth_finish'");
    target.ll_auth_finish = finder.castView(view, R.id.ll_auth_finish, "field 'll_auth_finish'");
    // The back view has a listener but no field, since the activity never stores it. That is also
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls each field that bind assigned, so the activity drops its view references after
   * unbinding. The click listeners installed on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.title_name = null;
    target.ll_auth_friststep = null;
    target.auth_img_mainface = null;
    target.auth_img_pic1 = null;
    target.auth_img_pic2 = null;
    target.auth_img_pic3 = null;
    target.auth_btn_firststep = null;
    target.ll_auth_secondstep = null;
    target.auth_et_nick = null;
    target.auth_et_sex = null;
    target.auth_et_age = null;
    target.auth_et_city = null;
    target.auth_et_tag = null;
    target.auth_et_signatrue = null;
    target.auth_et_skill = null;
    target.auth_et_phonenum = null;
    target.auth_et_high = null;
    target.auth_et_weight = null;
    target.auth_et_constellation = null;
    target.auth_btn_secondstep = null;
    target.auth_et_invite = null;
    target.ll_auth_thirdstep = null;
    target.auth_checkbox = null;
    target.auth_img_face = null;
    target.auth_img_video = null;
    target.auth_btn_thirdstep = null;
    target.ll_auth_fail = null;
    target.tv_auth_again = null;
    target.ll_auth_normal = null;
    target.ll_auth_now = null;
    target.ll_auth_success = null;
    target.tv_auth_success = null;
    target.ll_auth_finish = null;
  }
}
