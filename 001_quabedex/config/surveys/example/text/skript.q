// Example survey: two screens, a check of the answer, a filter and an action.
datawritecondition = _finished eq 1;
quotawritecondition = 1 eq 2;
missingtext = "Please answer the question.";
textelement thanks = "Thank you for taking part.";
opennumformat agefmt = 1 3 0 0 0 120 "Please enter a number from 0 to 120";

singleq smoke;
text = "Do you smoke?";
labels = 1 "Yes" 2 "No";
continueactionblock = {
   if (smoke eq 1) {
      settext(thanks, "Thank you, and take care of your health.");
   };
};

numq age;
text = "How old are you?";
format agefmt;

numq cigarettes;
text = "How many cigarettes do you smoke a day?";
format agefmt;
flt = smoke eq 1 "only smokers";

screen s1 = column (smoke age);
text = "About you";

screen s2 = cigarettes;
text = "Smoking";

block main = (s1 s2);
