/*
 * Formats a phone field as it is typed, splitting mobile numbers into groups of 3, 4 and 4 digits
 * separated by formatTag. beforeTextChanged records whether the edit is a single insert, a single
 * delete or a bulk change, and where the caret should land. onTextChanged strips the separators,
 * rebuilds the text, writes it back through setText and places the caret. The selfUpdate flag, set
 * before each of these writes, makes the echoed callback skip formatting so it does not recurse.
 * Every event is first forwarded to the field's own userWatcher, if one is set.
 */
package com.branefen.jjyx.view;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final PhoneEditText editText;

    PhoneTextWatcher(PhoneEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.editText.userWatcher != null) {
            this.editText.userWatcher.afterTextChanged(editable);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (this.editText.userWatcher != null) {
            this.editText.userWatcher.beforeTextChanged(charSequence, start, count, after);
        }

        // Each one-character removal notes its start so that onTextChanged can tell whether a
        // separator slot was hit.
        if (count == 1) {
            this.editText.removeStart = start;
            this.editText.singleDelete = true;
        }

        // caretPosition holds the caret position wanted after the edit. For an insert at 3 it is 4,
        // and for a delete at 3 it is 3.
        if (after == 1) {
            this.editText.singleInsert = true;
            this.editText.singleDelete = false;
            this.editText.caretPosition = start + after;
        } else if (count == 1 && after == 0) {
            this.editText.singleInsert = false;
            this.editText.caretPosition = start;
        } else if (!this.editText.selfUpdate) {
            // Several characters at once, as a paste or a deleted selection, hit no separator
            // alone. The caret stays where a deletion began and goes to the end after a paste.
            this.editText.singleInsert = false;
            this.editText.singleDelete = false;
            this.editText.caretPosition = after == 0 ? start : Integer.MAX_VALUE;
        }

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (this.editText.userWatcher != null) {
            this.editText.userWatcher.onTextChanged(text, start, before, count);
        }

        // This is the echo of the setText below: the flag is cleared and the text is left alone.
        if (this.editText.selfUpdate) {
            this.editText.selfUpdate = false;
        } else if (text.length() > 0) {
            // Separators are removed first so that the digits can be regrouped from scratch at
            // every change.
            text = text.toString().replace(this.editText.formatTag, "");
            if (text.toString().length() >= 4 && PhoneEditText.isMobileNumber(text.toString().substring(0, 3))) {
                StringBuffer buffer = new StringBuffer();
                String formatted;
                int index;
                // With a one-character tag, positions 3 and 8 are the separator slots. Deleting
                // only a separator would be undone by regrouping, so the digit before it is
                // dropped instead. That is stripped index 2 for slot 3 and index 6 for slot 8.
                if (this.editText.singleDelete && (this.editText.removeStart == 3 || this.editText.removeStart == 8)) {
                    buffer.append((CharSequence)text);
                    if (this.editText.removeStart == 3) {
                        buffer.deleteCharAt(2);
                    } else if (this.editText.removeStart == 8) {
                        buffer.deleteCharAt(6);
                    }

                    formatted = buffer.toString();
                    buffer.setLength(0);
                    text = formatted;
                }

                // Inserts the tag before stripped indices 3 and 7. For example, 13812345678
                // becomes 138, tag, 1234, tag, 5678.
                for(index = 0; index < text.length(); ++index) {
                    if (index == 3 || index == 7) {
                        formatted = this.editText.formatTag + text.charAt(index);
                        buffer.append(formatted);
                    } else {
                        buffer.append(text.charAt(index));
                    }
                }

                this.editText.selfUpdate = true;
                this.editText.setText(buffer);
                // A single insert that lands just after a separator slot (4 or 9) moves one step
                // further, because a separator was added before it. Otherwise a caret past the
                // end, including Integer.MAX_VALUE after a paste, is clamped to the text length.
                if ((this.editText.caretPosition == 4 || this.editText.caretPosition == 9) && this.editText.singleInsert) {
                    this.editText.setSelection(this.editText.caretPosition + 1);
                } else if (this.editText.singleDelete && this.editText.caretPosition == 9) {
                    this.editText.setSelection(this.editText.caretPosition - 1);
                } else {
                    if (this.editText.caretPosition > buffer.length()) {
                        this.editText.caretPosition = buffer.length();
                    }

                    this.editText.setSelection(this.editText.caretPosition);
                }

                // A full number is 11 digits plus two tags. When it reaches that length, the
                // length limit stops further typing.
                index = 11 + this.editText.formatTag.length() * 2;
                if (buffer.length() == index) {
                    this.editText.setLengthLimit(index);
                }
            } else {
                // A text that is too short or not a mobile prefix is written unformatted, and the
                // limit is lifted to 999.
                this.editText.setLengthLimit(999);
                this.editText.selfUpdate = true;
                this.editText.setText(text);
                // If the caret lies more than one past the new end, it goes to the end; if it lies
                // exactly one past, it is placed one back.
                if (text.length() < this.editText.caretPosition) {
                    if (text.length() < this.editText.caretPosition - 1) {
                        this.editText.caretPosition = text.length();
                        this.editText.setSelection(this.editText.caretPosition);
                    } else {
                        this.editText.setSelection(this.editText.caretPosition - 1);
                    }
                } else {
                    this.editText.setSelection(this.editText.caretPosition);
                }
            }

        }
    }
}
