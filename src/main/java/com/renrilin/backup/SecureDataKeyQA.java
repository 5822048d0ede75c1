/*
 * Stores the reminder question and answer as the encoded strings passed in, and decodes only the
 * question on request; equality and hashing compare the encoded forms, and either may be null.
 */
package com.renrilin.backup;

import com.renrilin.utils.Base64;
import com.renrilin.utils.Base64DecodingException;
import com.renrilin.utils.Utf8;

import java.io.Serializable;
import java.util.Objects;

/**
 * The question that reminds the user of the private password, and its answer, both kept Base64-encoded as the
 * authority sends them.
 */
public class SecureDataKeyQA implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String question;
    private final String answer;

    public SecureDataKeyQA(String encodedQuestion, String encodedAnswer) {
        this.question = encodedQuestion;
        this.answer = encodedAnswer;
    }

    public String getQuestion() throws Base64DecodingException {
        // A null question stays null; otherwise the Base64 is decoded and the bytes are read as
        // UTF-8, and malformed input raises Base64DecodingException.
        return question == null ? null : Utf8.newString(Base64.decode(question));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SecureDataKeyQA && Objects.equals(question, ((SecureDataKeyQA) o).question)
                && Objects.equals(answer, ((SecureDataKeyQA) o).answer);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls, matching equals.
        return Objects.hash(question, answer);
    }
}
