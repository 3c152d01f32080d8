/*
 * Stand-in for the Saripaar form-validation library, written for this project: no served
 * version has the listener this app implements. Only the members the app calls are here.
 */
package com.mobsandgeeks.saripaar;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Checks the controller's annotated EditText fields in ascending rule order and reports the
 * first rule that fails, or success when none does.
 */
public class Validator {

	public interface ValidationListener {
		void preValidation();

		void onSuccess();

		void onFailure(View failedView, Rule<?> failedRule);

		/**
		 * Nothing here calls onValidationCancelled: this class offers only validate(), while
		 * Saripaar's own Validator also has validateAsync and calls this when that run is
		 * cancelled.
		 */
		void onValidationCancelled();
	}

	private final Object controller;
	private ValidationListener listener;

	public Validator(Object controller) {
		this.controller = controller;
	}

	public void setValidationListener(ValidationListener listener) {
		this.listener = listener;
	}

	public void validate() {
		listener.preValidation();
		for (Check check : checks()) {
			if (!check.rule.isValid(check.view)) {
				listener.onFailure(check.view, check.rule);
				return;
			}
		}
		listener.onSuccess();
	}

	private static class Check {
		final int order;
		final EditText view;
		final Rule<EditText> rule;

		Check(int order, EditText view, Rule<EditText> rule) {
			this.order = order;
			this.view = view;
			this.rule = rule;
		}
	}

	private List<Check> checks() {
		List<Check> checks = new ArrayList<Check>();
		for (Class<?> c = controller.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Only EditText fields are checked here, while Saripaar also validates Spinner and
				// CheckBox fields through its @Select and @Checked rules.
				if (!EditText.class.isAssignableFrom(field.getType())) {
					continue;
				}
				field.setAccessible(true);
				EditText view;
				try {
					view = (EditText) field.get(controller);
				} catch (IllegalAccessException e) {
					continue;
				}
				if (view == null) {
					continue;
				}
				for (Annotation a : field.getDeclaredAnnotations()) {
					Check check = toCheck(a, view);
					if (check != null) {
						checks.add(check);
					}
				}
			}
		}
		Collections.sort(checks, new Comparator<Check>() {
			@Override
			public int compare(Check a, Check b) {
				return a.order - b.order;
			}
		});
		return checks;
	}

	private static Check toCheck(Annotation a, EditText view) {
		if (a instanceof Required) {
			Required r = (Required) a;
			return new Check(r.order(), view, new Rule<EditText>(message(view, r.messageResId(), "This field is required")) {
				@Override
				public boolean isValid(EditText v) {
					return v.getText().toString().trim().length() > 0;
				}
			});
		}
		if (a instanceof TextRule) {
			final TextRule r = (TextRule) a;
			return new Check(r.order(), view, new Rule<EditText>(message(view, r.messageResId(), "Enter at least " + r.minLength() + " characters")) {
				@Override
				public boolean isValid(EditText v) {
					return v.getText().length() >= r.minLength();
				}
			});
		}
		if (a instanceof Email) {
			Email r = (Email) a;
			return new Check(r.order(), view, new Rule<EditText>(message(view, r.messageResId(), "Invalid email")) {
				@Override
				public boolean isValid(EditText v) {
					return Patterns.EMAIL_ADDRESS.matcher(v.getText().toString().trim()).matches();
				}
			});
		}
		return null;
	}

	private static String message(View view, int resId, String plain) {
		return resId != 0 ? view.getContext().getString(resId) : plain;
	}
}
