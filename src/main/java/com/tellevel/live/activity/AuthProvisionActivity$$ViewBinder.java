/*
 * Connects AuthProvisionActivity's title, three checkboxes, two link texts and agree view to views
 * found by id in the given source. Clicks on all of these except the title, plus clicks on the
 * back view, go to the activity's single onClick. unbind clears the seven fields set here but
 * leaves the listeners on the views.
 */
package com.tellevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.R;

public class AuthProvisionActivity$$ViewBinder<T extends com.tellevel.live.activity.AuthProvisionActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each id, so the same object is both cast into the field and given the
    // listener.
    View view;
    target.title_name = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    // The description names both the field and the method, so it fits the error findRequiredView
    // reports when the id is absent.
    view = finder.findRequiredView(source, R.id.provision_checkbox_regeist, "field 'provision_checkbox_regeist' and method 'onClick'");
    target.provision_checkbox_regeist = finder.castView(view, R.id.provision_checkbox_regeist, "field 'provision_checkbox_regeist'");
    // Each listener forwards the clicked view itself, so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.provision_tv_regeist, "field 'provision_tv_regeist' and method 'onClick'");
    target.provision_tv_regeist = finder.castView(view, R.id.provision_tv_regeist, "field 'provision_tv_regeist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.provision_checkbox_order, "field 'provision_checkbox_order' and method 'onClick'");
    target.provision_checkbox_order = finder.castView(view, R.id.provision_checkbox_order, "field 'provision_checkbox_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.provision_tv_order, "field 'provision_tv_order' and method 'onClick'");
    target.provision_tv_order = finder.castView(view, R.id.provision_tv_order, "field 'provision_tv_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.provision_checkbox_age, "field 'provision_checkbox_age' and method 'onClick'");
    target.provision_checkbox_age = finder.castView(view, R.id.provision_checkbox_age, "field 'provision_checkbox_age'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privision_agree, "field 'privision_agree' and method 'onClick'");
    target.privision_agree = finder.castView(view, R.id.privision_agree, "field 'privision_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back has no field, so it only receives the listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_name = null;
    target.provision_checkbox_regeist = null;
    target.provision_tv_regeist = null;
    target.provision_checkbox_order = null;
    target.provision_tv_order = null;
    target.provision_checkbox_age = null;
    target.privision_agree = null;
  }
}
