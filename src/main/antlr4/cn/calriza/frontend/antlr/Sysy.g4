grammar Sysy;

// The alternative labels are the ones the checked-in SysyVisitor and SysyListener name.

compUnit : (constDecl | varDecl | funcDef)* EOF ;

constDecl : 'const' bType constDef (',' constDef)* ';' ;

varDecl : bType varDef (',' varDef)* ';' ;

bType : 'int' | 'float' ;

constDef
    : Ident '=' constInitVal                        # ScalarConstDef
    | Ident ('[' constExp ']')+ '=' constInitVal    # ArrayConstDef
    ;

varDef
    : Ident ('=' initVal)?                          # ScalarVarDef
    | Ident ('[' constExp ']')+ ('=' initVal)?      # ArrayVarDef
    ;

constInitVal
    : constExp                                      # ScalarConstInitVal
    | '{' (constInitVal (',' constInitVal)*)? '}'   # ArrayConstInitVal
    ;

initVal
    : exp                                           # ScalarInitVal
    | '{' (initVal (',' initVal)*)? '}'             # ArrayInitVal
    ;

funcDef : funcType Ident '(' (funcFParam (',' funcFParam)*)? ')' block ;

funcType : 'void' | 'int' | 'float' ;

funcFParam
    : bType Ident                                   # ScalarFParam
    | bType Ident '[' ']' ('[' exp ']')*            # ArrayFParam
    ;

block : '{' blockItem* '}' ;

blockItem : constDecl | varDecl | stmt ;

stmt
    : lVal '=' exp ';'                              # ExpressionStatement
    | block                                         # CompoundStatement
    | 'if' '(' cond ')' stmt (Else stmt)?           # IfElseStatement
    | 'while' '(' cond ')' stmt                     # WhileStatement
    | 'break' ';'                                   # BreakStatement
    | 'continue' ';'                                # ContinueStatement
    | 'return' exp? ';'                             # ReturnStatement
    | exp? ';'                                      # EmptyStatement
    ;

exp : addExp ;

cond : lOrExp ;

lVal
    : Ident                                         # ScalarLval
    | Ident ('[' exp ']')+                          # ArrayLval
    ;

primaryExp
    : '(' exp ')'                                   # ParenthesisedExp
    | lVal                                          # ReadLVal
    | intConstant                                   # ReadNumber
    | floatingConstant                              # Number
    ;

intConstant : DecimalIntConstant | OctalIntConstant | HexadecimalIntConstant ;

floatingConstant : DecimalFloatingConstant | HexadecimalFloatingConstant ;

unaryExp
    : primaryExp                                    # PrimaryOperation
    | Ident '(' funcRParams? ')'                    # FuncCall
    | unaryOp unaryExp                              # UnaryOperation
    ;

unaryOp
    : '+'                                           # Pos
    | '-'                                           # Neg
    | '!'                                           # Not
    ;

funcRParams : (String | exp) (',' exp)* ;

mulExp : unaryExp | mulExp mulOp unaryExp ;

mulOp : '*' | '/' | '%' ;

addExp : mulExp | addExp addOp mulExp ;

addOp : '+' | '-' ;

relExp : addExp | relExp relOp addExp ;

relOp : '<' | '>' | '<=' | '>=' ;

eqExp : relExp | eqExp eqOp relExp ;

eqOp : '==' | '!=' ;

lAndExp : eqExp ('&&' eqExp)* ;

lOrExp : lAndExp ('||' lAndExp)* ;

constExp : addExp ;

Else : 'else' ;

Ident : [a-zA-Z_] [a-zA-Z_0-9]* ;

DecimalFloatingConstant
    : ([0-9]* '.' [0-9]+ | [0-9]+ '.') ([eE] [+-]? [0-9]+)?
    | [0-9]+ [eE] [+-]? [0-9]+
    ;

HexadecimalFloatingConstant
    : ('0x' | '0X') ([0-9a-fA-F]* '.' [0-9a-fA-F]+ | [0-9a-fA-F]+ '.'?) [pP] [+-]? [0-9]+
    ;

HexadecimalIntConstant : ('0x' | '0X') [0-9a-fA-F]+ ;

OctalIntConstant : '0' [0-7]* ;

DecimalIntConstant : [1-9] [0-9]* ;

String : '"' (~["\\\r\n] | '\\' .)* '"' ;

WhiteSpace : [ \t\r\n]+ -> skip ;

LineComment : '//' ~[\r\n]* -> skip ;

BlockComment : '/*' .*? '*/' -> skip ;
